/*
 * Holds the list of ActivityAdInfo entries under the name shopPageAdInfos.
 */
package com.lanmetro.app.shopping.info;

import java.util.ArrayList;

public class ShoppingHomeInfo {

	public ArrayList<ActivityAdInfo> shopPageAdInfos;

}
