/*
 * One page of shop search results: total page string plus ShopShortDetail entries.
 */
package com.lanmetro.app.shopping.info;

import com.lanmetro.app.shopping.model.ShopShortDetail;

import java.util.ArrayList;

public class Search4ShopInfo {

	public String totalPage;
	public ArrayList<ShopShortDetail> shopInfos;
}
