/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: shows one view above a point of its
 * map view. Taps on the view go to the view's own click listener.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private MapView mMapView;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		// The listener is dropped and never called here, whereas the SDK's overlay reports taps on
		// the popup through onClickedPopup.
		mMapView = mapView;
	}

	/**
	 * Replaces the popup shown before; the view's bottom sits yOffset pixels above the point.
	 */
	public void showPopup(View view, GeoPoint point, int yOffset) {
		mMapView.showPopup(view, point, yOffset);
	}
}
