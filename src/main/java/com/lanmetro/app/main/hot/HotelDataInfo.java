/*
 * A plain data holder with an icon drawable, a title and two price strings.
 */
package com.lanmetro.app.main.hot;

import android.graphics.drawable.Drawable;

public class HotelDataInfo {
    public Drawable icon;// 头像
    public String title;// 标题
    public String nowPrice;// 价格
    public String beforePrice;
}
