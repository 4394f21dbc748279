/*
 * Callback interface whose two methods each hand the implementer a single int total.
 */
package com.lanmetro.app.user.collect.myinterface;

public interface NumUpdateListener {
	public void updateTotalNum(int total);
	public void notifyDeleteNum(int total);
}
