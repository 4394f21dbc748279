/*
 * Total page count string, with one page of GoodsShortDetail entries.
 */
package com.lanmetro.app.shopping.model;

import java.util.ArrayList;

public class GoodsRequesDataInfo {
	public String totalPage;
	public ArrayList<GoodsShortDetail> infos;
	
}
