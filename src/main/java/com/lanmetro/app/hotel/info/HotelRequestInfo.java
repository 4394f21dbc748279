/*
 * Holds one page of hotel summaries together with the total page count.
 */
package com.lanmetro.app.hotel.info;

import java.util.ArrayList;

public class HotelRequestInfo {
    public String totalPage;
    public ArrayList<HotelInfo> infos;
}
