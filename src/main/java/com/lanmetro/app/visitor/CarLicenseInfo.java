/*
 * Holds one plate entry: the typed number and a "1" or "0" replace flag.
 */
package com.lanmetro.app.visitor;

public class CarLicenseInfo {
    public String no;
    public String replace;
}
