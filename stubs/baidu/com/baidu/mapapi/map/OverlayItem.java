/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: one marked point of an
 * ItemizedOverlay. Title and snippet are not shown.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	private GeoPoint mPoint;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		// Title and snippet are dropped here, though the SDK's item keeps them and returns them
		// from getTitle and getSnippet.
		mPoint = point;
	}

	GeoPoint getPoint() {
		return mPoint;
	}
}
