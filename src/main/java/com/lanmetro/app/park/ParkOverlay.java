/*
 * Draws parking markers on a Baidu map. When a marker is tapped, it shows a popup with the place's
 * name above that marker, and tapping the popup opens a FreeParkDiaLog. Only ParkOverlayItem
 * entries get a popup, and each needs an MKPoiInfo that gives the name and position.
 */
package com.lanmetro.app.park;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.lanmetro.R;
import com.lanmetro.app.park.dialog.FreeParkDiaLog;

/**
 * ParkOverlay 用于显示Marker
 * 
 */
public class ParkOverlay extends ItemizedOverlay {

    private Context context;
    private PopupOverlay popupOverlay;
    private int popMargin = 0;
    PopupClickListener popupClickListener = new PopupClickListener() {

        @Override
        public void onClickedPopup(int arg0) {
        }
    };

    public ParkOverlay(Context context, Drawable marker, MapView mapView) {
        super(marker, mapView);
        this.context = context;
        // The popup offset equals the marker image's natural height, so the popup sits above the
        // marker rather than over it.
        popMargin = marker.getIntrinsicHeight();
        popupOverlay = new PopupOverlay(mapView, popupClickListener);
    }

    @Override
    protected boolean onTap(int index) {
        OverlayItem item = getItem(index);
        if (item instanceof ParkOverlayItem) {
            MKPoiInfo poiInfo = ((ParkOverlayItem) item).getMKPoiInfo();
            View reserveView = LayoutInflater.from(context).inflate(
                    R.layout.view_park_pop, null);
            TextView name = ((TextView) reserveView.findViewById(R.id.title));
            name.setText(poiInfo.name);
            reserveView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 先创建对象
                    FreeParkDiaLog mFreeParkDiaLog = new FreeParkDiaLog(context);
                    // 设置空闲车位数
                    mFreeParkDiaLog.setParkValue(80, 12);
                    // 弹出Dialog
                    mFreeParkDiaLog.show();
                }
            });
            popupOverlay.showPopup(reserveView, poiInfo.pt, popMargin);
        }
        // Returns true for every index, so the tap counts as handled even when no popup was shown.
        return true;
    }
}
