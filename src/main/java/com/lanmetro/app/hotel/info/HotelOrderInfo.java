/*
 * Holds one hotel room order: hotel, room, guest, stay times, price, payment and contact fields.
 * It implements Serializable, so a whole instance can pass through Java serialization, and every
 * field is a String.
 */
package com.lanmetro.app.hotel.info;

import java.io.Serializable;

public class HotelOrderInfo implements Serializable{
    public String hotelId;
    public String leaveTime;
    
    public String userEmail;

    public String orderId;
    public String price;
    public String roomId;
    public String liveInTime;
    public String name;
    public String roomType;
    public String payType;
    public String customTel;
    public String roomNum;
}
