/*
 * Plain holder of four public string fields, with no behaviour.
 */
package com.lanmetro.app.user.system.info;

public class CheckUpdateRequestInfo {
     public String newVersion;
     public String hasNewVersion;
     public String downloadUrl;
     
     public String updateInfo;
}
