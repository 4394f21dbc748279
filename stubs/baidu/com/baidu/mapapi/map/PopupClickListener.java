/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: the popup click callback.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
