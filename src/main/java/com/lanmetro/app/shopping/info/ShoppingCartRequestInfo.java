/*
 * Cart page: total pages, total number and a list of ShoppingCartSummary entries.
 */
package com.lanmetro.app.shopping.info;

import java.util.List;

public class ShoppingCartRequestInfo {

	public String totalPage;
	public String totalnum;
	public List<ShoppingCartSummary> infos;
}
