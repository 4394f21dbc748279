/*
 * Holds a list of Status entries, each an id and a name.
 */
package com.lanmetro.app.shopping.info;

import java.util.ArrayList;

/*商品类别一览信息JavaBean*/
public class GoodsCategoryListInfo {

	public ArrayList<Status> infos;
}
