package com.lanmetro.app.lost.info;

/**
 * One lost-list row; object_status "1" means claimed.
 */
public class LostInfo {
    public String date;//时间
    public String id;//ID
    public String object_name;//物品名称
    public String object_status;// 是否认领
}
