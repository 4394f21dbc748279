/*
 * Holds one page of visitor entries plus totalPage, stored as text.
 */
package com.lanmetro.app.user.apply.info;

import java.util.ArrayList;

public class VisitorRequestInfo {
	public ArrayList<MyVisitorInfo> visitInfoList;
	public String totalPage;
}
