/*
 * Holds one ad's id, image URL and indicator title.
 */
package com.lanmetro.util.advertise;

/**
 * 广告实体
 */
public class AdInfo {

    public String id;

    public String imageUrl;

    public String title;
}
