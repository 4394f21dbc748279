/*
 * Same shape as ShoppingHomeInfo, with the ActivityAdInfo list named adInfos.
 */
package com.lanmetro.app.shopping.info;

import java.util.ArrayList;

public class ShoppingHomePageInfo {

	public ArrayList<ActivityAdInfo> adInfos;

}
