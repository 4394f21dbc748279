/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: a set of items drawn with one
 * marker. Unlike the SDK it joins its map view when built; a tap on an item's marker calls
 * onTap with the item's index.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ItemizedOverlay {
	private Drawable mMarker;
	private MapView mMapView;
	private ArrayList<OverlayItem> mItems = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		mMarker = marker;
		mMapView = mapView;
		mapView.addOverlay(this);
	}

	public void addItem(OverlayItem item) {
		mItems.add(item);
		// Redraws at once; with the SDK, the app calls the MapView's refresh() after changing
		// items.
		mMapView.invalidate();
	}

	public OverlayItem getItem(int index) {
		return mItems.get(index);
	}

	/**
	 * Called when the marker of item index is tapped; true if the tap was handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	int size() {
		return mItems.size();
	}

	Drawable getMarker() {
		return mMarker;
	}
}
