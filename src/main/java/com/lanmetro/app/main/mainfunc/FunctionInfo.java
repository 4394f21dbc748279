/*
 * A plain data holder for one function entry: an icon drawable and a name.
 */
package com.lanmetro.app.main.mainfunc;

import android.graphics.drawable.Drawable;

public class FunctionInfo {
    public Drawable icon;
    
    public String name;
}
