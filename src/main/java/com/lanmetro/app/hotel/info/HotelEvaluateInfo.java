/*
 * Carries a user's evaluation of a hotel: hotel id, token, three part scores plus a total score,
 * comment text and images.
 */
package com.lanmetro.app.hotel.info;

import java.util.ArrayList;

public class HotelEvaluateInfo {
    public String hotel_id;
    public String token;
    public String totalScore;
    public String serviceScore;
    public String roomScore;
    public String environmentScore;
    public String comment;
    public ArrayList<String> commentImages;
}
