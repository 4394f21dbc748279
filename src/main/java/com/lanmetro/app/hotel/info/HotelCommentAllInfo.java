/*
 * Groups a page of hotel comments with total pages and per-kind comment counts.
 */
package com.lanmetro.app.hotel.info;

import com.lanmetro.util.info.CommentNum;

import java.util.ArrayList;

public class HotelCommentAllInfo {
    public String totalPage;
    public ArrayList<CommentNum> commentNum;
    public ArrayList<HotelCommentInfo> infos;
}
