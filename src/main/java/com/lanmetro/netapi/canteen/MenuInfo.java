/*
 * Gson target for a menu response, holding one list of CanteenDetailInfo entries for each meal.
 */
package com.lanmetro.netapi.canteen;

import com.lanmetro.app.canteen.info.CanteenDetailInfo;

import java.util.ArrayList;

public class MenuInfo {

	public ArrayList<CanteenDetailInfo> breakfast;
	
	public ArrayList<CanteenDetailInfo> lunch;
	
	public ArrayList<CanteenDetailInfo> dinner;


}
