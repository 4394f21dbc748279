/*
 * Public-field holder for one restaurant evaluation's details; the sub-scores are Strings, star
 * starts at 0, and photos stays null until it is assigned.
 */
package com.lanmetro.app.user.evaluation.info;

import java.util.ArrayList;

public class EvaluationRestaurantDetailInfo {
    public String shopId;
    public String imgUlr;
    public String shopName;
    public int star = 0;
    public String averageCost;
    public String service;
    public String environment;
    public String taste;
    public String content;
    public String evaluateDate;

    public ArrayList<String> photos;
}
