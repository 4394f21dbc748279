/*
 * Holds references to a left, right and middle view as public fields, with no behaviour of its
 * own.
 */
package com.lanmetro.util.timeline;

import android.view.View;

public class TimeViewInfo {

	public View leftView;
	public View rightView;
	public View middleView;
}
