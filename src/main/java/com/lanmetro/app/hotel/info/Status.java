/*
 * Pairs an id with a name; RoomInfo uses it for status and bedType.
 */
package com.lanmetro.app.hotel.info;

public class Status {
    public String id;
    public String name;
}
