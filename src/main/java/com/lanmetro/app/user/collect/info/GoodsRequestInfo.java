/*
 * Carries a total count and a page count, both as strings, plus a list of GoodInfo items.
 */
package com.lanmetro.app.user.collect.info;

import java.util.ArrayList;

public class GoodsRequestInfo {
	public String totalnum;
	public String totalPage;
	public ArrayList<GoodInfo> infos;
}
