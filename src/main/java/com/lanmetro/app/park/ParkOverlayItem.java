/*
 * Map overlay item that also carries an MKPoiInfo, so a tap handler can read the place's name and
 * point; the field stays null until setMKPoiInfo is called.
 */
package com.lanmetro.app.park;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * ParkOverlayItem 携带MKPoiInfo的OverlayItem
 * 
 */
public class ParkOverlayItem extends OverlayItem {

    private MKPoiInfo mMKPoiInfo;

    public ParkOverlayItem(GeoPoint pt, String title, String snippet) {
        super(pt, title, snippet);
    }

    public MKPoiInfo getMKPoiInfo() {
        return mMKPoiInfo;
    }

    public void setMKPoiInfo(MKPoiInfo mKPoiInfo) {
        mMKPoiInfo = mKPoiInfo;

    }

}
