/*
 * Pairs a title with a list of child views, initially empty.
 */
package com.lanmetro.app.office.info;

import android.view.View;

import java.util.ArrayList;

public class WorkListInfo {
	public String title;

	public ArrayList<View> childViews = new ArrayList<View>();
}
