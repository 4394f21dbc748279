/*
 * Holds one paged response: the total page count and that page's items.
 */
package com.lanmetro.app.lost.info;

import java.util.ArrayList;

public class LostRequestInfo {
    public int totalPage;
    public ArrayList<LostInfo> lostList;
}
