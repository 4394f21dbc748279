/*
 * One page of goods search results: total page string plus GoodsShortDetail entries.
 */
package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.GoodsShortDetail;

import java.util.ArrayList;

public class Search4GoodsInfo {

	public String totalPage;
	public ArrayList<GoodsShortDetail> goodsInfos;
}
