/*
 * Pairs an int page total with a list of MeettingMainInfo rooms.
 */
package com.lanmetro.app.meetting.info;

import java.util.ArrayList;

public class MeettingRequestInfo {

	public int totalPage;
	public ArrayList<MeettingMainInfo> meetroomList;

}
