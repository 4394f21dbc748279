/*
 * Public-field holder for one hotel evaluation's details; the sub-scores are Strings, star starts
 * at 0, and photos stays null until it is assigned.
 */
package com.lanmetro.app.user.evaluation.info;

import java.util.ArrayList;

public class EvaluationHotelDetailInfo {
    public String shopId;
    public String imgUrl;
    public String shopName;
    public String totalPrice;
    public int star = 0;
    public String environment;
    public String service;
    public String room;
    public String content;
    public String evaluateDate;

    public ArrayList<String> photos;
}
