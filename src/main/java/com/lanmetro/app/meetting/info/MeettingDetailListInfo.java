/*
 * Pairs a time string with a name string as public fields, with no behaviour.
 */
package com.lanmetro.app.meetting.info;

public class MeettingDetailListInfo {
	public String time;
	public String name;
}
