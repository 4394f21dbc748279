/*
 * A data record for one recommended image: an id, an image URL, and a position code that is
 * matched against L, RT or RB.
 */
package com.lanmetro.app.main.recommend;

public class RecommendInfo {
    public static final String L = "l";
    public static final String RT = "rt";
    public static final String RB = "rb";
    
    public String id;
    public String position;
    public String img_url;
}
