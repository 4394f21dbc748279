/*
 * Holds one hotel's summary: id, image URL, name, lowest price, satisfaction, address and amenity
 * flags, all as strings.
 */
package com.lanmetro.app.hotel.info;

public class HotelInfo {
    public String id;
    public String imgUrl;
    public String name;
    public String lowestPrice;
    public String satisfactionDegree;
    public String address;
    public String hasWifi;
    public String hasParklot;
    public String isBigRoom;
    public String hasMorningCall;
    public String hasBreakfast;
}
