/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: no map tiles, only a plain
 * background on which the items of its overlays are drawn as their markers, fitted into the
 * view (north up), and the popup of a PopupOverlay is shown above its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapView extends ViewGroup {
	private static final int BACKGROUND = Color.rgb(0xE8, 0xEC, 0xE0);
	/**
	 * Marker size in dp when the marker drawable has no size of its own.
	 */
	private static final int DEFAULT_MARKER_DP = 24;

	private ArrayList<ItemizedOverlay> mOverlays = new ArrayList<ItemizedOverlay>();
	private View mPopup;
	private GeoPoint mPopupPoint;
	private int mPopupOffset;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setBackgroundColor(BACKGROUND);
	}

	void addOverlay(ItemizedOverlay overlay) {
		mOverlays.add(overlay);
		invalidate();
	}

	void showPopup(View view, GeoPoint point, int yOffset) {
		if (mPopup != null) {
			removeView(mPopup);
		}
		mPopup = view;
		mPopupPoint = point;
		mPopupOffset = yOffset;
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		if (mPopup != null) {
			mPopup.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mPopup == null) {
			return;
		}
		Point p = toPixels(mPopupPoint);
		int w = mPopup.getMeasuredWidth();
		int h = mPopup.getMeasuredHeight();
		int left = p.x - w / 2;
		int bottom = p.y - mPopupOffset;
		mPopup.layout(left, bottom - h, left + w, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (ItemizedOverlay overlay : mOverlays) {
			Drawable marker = overlay.getMarker();
			for (int i = 0; i < overlay.size(); i++) {
				marker.setBounds(markerBounds(overlay, i));
				marker.draw(canvas);
			}
		}
	}

	/**
	 * A tap on a marker goes to its overlay's onTap; the marker drawn last wins.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		// Only a tap is acted on here: a drag or pinch neither pans nor zooms, unlike the SDK's
		// MapView, which moves and scales the map.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		for (int o = mOverlays.size() - 1; o >= 0; o--) {
			ItemizedOverlay overlay = mOverlays.get(o);
			for (int i = overlay.size() - 1; i >= 0; i--) {
				if (markerBounds(overlay, i).contains(x, y)) {
					overlay.onTap(i);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * The marker stands on its point: centred across, bottom edge on the point.
	 */
	private Rect markerBounds(ItemizedOverlay overlay, int index) {
		Drawable marker = overlay.getMarker();
		int defaultSize = (int) (DEFAULT_MARKER_DP * getResources().getDisplayMetrics().density);
		int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : defaultSize;
		int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : defaultSize;
		Point p = toPixels(overlay.getItem(index).getPoint());
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}

	/**
	 * Places a point in the box of all items' points, kept a margin inside the view; a single
	 * point, or one coordinate shared by all, lands in the middle.
	 */
	private Point toPixels(GeoPoint point) {
		// The SDK places a point by the map's projection at its centre and zoom level, so a
		// point's pixel does not depend on the items. Here the box of all items' points sets the
		// scale, so adding an item whose point lies outside the box moves every other marker and
		// the popup.
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (ItemizedOverlay overlay : mOverlays) {
			for (int i = 0; i < overlay.size(); i++) {
				GeoPoint p = overlay.getItem(i).getPoint();
				minLat = Math.min(minLat, p.getLatitudeE6());
				maxLat = Math.max(maxLat, p.getLatitudeE6());
				minLon = Math.min(minLon, p.getLongitudeE6());
				maxLon = Math.max(maxLon, p.getLongitudeE6());
			}
		}
		minLat = Math.min(minLat, point.getLatitudeE6());
		maxLat = Math.max(maxLat, point.getLatitudeE6());
		minLon = Math.min(minLon, point.getLongitudeE6());
		maxLon = Math.max(maxLon, point.getLongitudeE6());

		int margin = (int) (2 * DEFAULT_MARKER_DP * getResources().getDisplayMetrics().density);
		int width = Math.max(getWidth() - 2 * margin, 0);
		int height = Math.max(getHeight() - 2 * margin, 0);
		int x = getWidth() / 2;
		int y = getHeight() / 2;
		if (maxLon > minLon) {
			x = margin + (int) ((long) width * (point.getLongitudeE6() - minLon) / ((long) maxLon - minLon));
		}
		if (maxLat > minLat) {
			y = margin + (int) ((long) height * (maxLat - point.getLatitudeE6()) / ((long) maxLat - minLat));
		}
		return new Point(x, y);
	}
}
