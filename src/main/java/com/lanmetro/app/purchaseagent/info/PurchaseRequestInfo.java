/*
 * One page of purchase entries together with the total page count.
 */
package com.lanmetro.app.purchaseagent.info;

import java.util.ArrayList;

public class PurchaseRequestInfo {

	public int totalPage;
	public ArrayList<PurchaseMainInfo> infos;
	
}
