/*
 * Read-only access to one reply page: the page count, the total and that page's shops, each
 * returned as stored and possibly null.
 */
package com.lanmetro.app.user.collect.info;

import java.util.List;

/**
 * One page of collected shops. Both counts arrive as strings; note totalNum here against
 * totalnum in GoodsRequestInfo.
 */
public class ShopsRequestInfo {
	public String totalPage;
	public String totalNum;
	public List<ShopInfo> infos;

	public String getTotalPage() {
		return totalPage;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public List<ShopInfo> getInfos() {
		return infos;
	}
}
