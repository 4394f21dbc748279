/*
 * Holds one room's data; status and bedType are both id-and-name Status pairs.
 */
package com.lanmetro.app.hotel.info;

public class RoomInfo {
 public String id;
 public String name;
 public String price;
 public Status status;
 public String imgUrl;
 public String hasWifi;
 public String hasBreakfast;
 public Status bedType;
}
