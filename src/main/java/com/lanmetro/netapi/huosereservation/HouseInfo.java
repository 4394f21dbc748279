/*
 * Plain holder for the seven values that HouseReservationRequest sends as parameters of the same
 * names.
 */
package com.lanmetro.netapi.huosereservation;

public class HouseInfo {
    public String checkNumber;
    public String date;
    public String licence;
    public String name;
    public String sex;
    public String tel;
    public String park;
}
