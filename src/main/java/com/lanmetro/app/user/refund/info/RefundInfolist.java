/*
 * One page of refund records plus the total page count, as RefundView's request callback reads
 * them.
 */
package com.lanmetro.app.user.refund.info;

import java.util.ArrayList;

public class RefundInfolist {
	public ArrayList<RefundInfo> infos;
	public int totalPage;
}
