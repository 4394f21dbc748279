/*
 * Plain stand-in for the Baidu map SDK, which cannot be had: a point of interest with the
 * fields the park map code reads.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
