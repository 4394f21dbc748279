/*
 * Holds what Gson fills in from a repair detail response, each public field matched by name to a
 * JSON key.
 */
package com.lanmetro.netapi.user.apply.repair;

import java.util.ArrayList;

public class RepairDetailApplyRequestInfo {

    public String thing;
    public String content;
    public String company;
    public String contact;
    public String tel;
    public ArrayList<String> imgUrls;
}
