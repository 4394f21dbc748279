/*
 * Holds one hotel comment: star rating, author, time, text and attached image URLs.
 */
package com.lanmetro.app.hotel.info;

import java.util.ArrayList;

public class HotelCommentInfo {
    public String star;
    public String commentPerson;
    public String commentTime;
    public String commentInfo;
    public ArrayList<String> commentImgUrls;
}
