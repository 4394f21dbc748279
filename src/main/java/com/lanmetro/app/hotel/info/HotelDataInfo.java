/*
 * Holds the full detail of one hotel: identity, address, amenity flags, the string list in call,
 * scores, comment totals, image URLs and its rooms. Flags and scores are held as strings, not
 * booleans or numbers.
 */
package com.lanmetro.app.hotel.info;

import java.util.ArrayList;

public class HotelDataInfo {
    public String id;
    public String name;
    public String address;
    public String satisfactionDegree;
    public String hasWifi;
    public String hasParklot;
    public String isBigRoom;
    public String hasBreakfast;
    public String hasMorningCall;
    public ArrayList<String> call;
    public String averageScore;
    public String totalComment;
    public ArrayList<String> imgUrlList;
    public String environmentScore;
    public String serviceScore;
    public String roomScore;
    public String positiveComment;
    public String negativeComment;
    public ArrayList<RoomInfo> roomList;
}
