/*
 * Public-field holder for one row of a restaurant evaluation list; star starts at 0 and the
 * sub-scores are Strings.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationRestaurantInfo {
    public String id;
    public String imgUrl;
    public String shopName;
    public int star = 0;
    public String averageCost;
    public String environment;
    public String taste;
    public String service;
}
