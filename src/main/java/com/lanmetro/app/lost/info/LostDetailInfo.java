package com.lanmetro.app.lost.info;

/**
 * Detail fields of one lost item, all kept as strings.
 */
public class LostDetailInfo {
    public String delivery_time;// 递送时间
    public String object_name;// 物品名称
    public String person_name;// 姓名
    public String pickup_address;// 物品取回地点
    public String claim;// 认领
}
