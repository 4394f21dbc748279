/*
 * Public-field holder for one row of a hotel evaluation list; star starts at 0 and the sub-scores
 * are Strings.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationHotelInfo {
    public String id;
    public String imgUrl;
    public String shopName;
    public int star = 0;
    public String totalPrice;
    public String environment;
    public String service;
    public String room;
}
