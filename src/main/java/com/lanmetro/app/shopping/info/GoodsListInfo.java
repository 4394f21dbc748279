/*
 * Total page count as a string, with one page of GoodsInfo.
 */
package com.lanmetro.app.shopping.info;

import java.util.ArrayList;

/*商品列表一览信息JavaBean*/
public class GoodsListInfo {
	public String totalPage;
	public ArrayList<GoodsInfo> infos;
	
}
