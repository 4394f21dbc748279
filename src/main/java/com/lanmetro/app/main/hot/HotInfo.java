/*
 * A plain data record for one hot-list row, read by HotAdapter.
 */
package com.lanmetro.app.main.hot;

public class HotInfo {
    public String id;
    public String imageUrl;
    public String title;
    public String summary;
    public String price;
}
