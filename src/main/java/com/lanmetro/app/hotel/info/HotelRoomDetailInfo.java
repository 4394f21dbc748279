/*
 * Holds display data for one room type, including a ready Drawable thumbnail and a boolean window
 * flag.
 */
package com.lanmetro.app.hotel.info;

import android.graphics.drawable.Drawable;

public class HotelRoomDetailInfo {
    public Drawable thumbnail;
    public String type;
    public String bedType;
    public String price;
    public boolean hasWindow;
    public String area;
    public String num;
}
