/*
 * Lazily created singleton over the private "greenland_sp" preferences file that stores whether
 * notice push is enabled; one editor is reused for every write.
 */
package com.lanmetro.app.application;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String GREENLAND_SP = "greenland_sp";
    private static PreferenceManager manager;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private static final String NOTICE_PUSH = "notice_push";

    private PreferenceManager(Context context) {
        pref = context.getSharedPreferences(GREENLAND_SP, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    protected static PreferenceManager getInstance(Context context) {
        if (manager == null) {
            manager = new PreferenceManager(context);
        }
        return manager;
    }

    public void updatePushStatus(boolean push) {
        editor.putBoolean(NOTICE_PUSH, push);
        // commit writes synchronously, so the value is stored when this returns.
        editor.commit();
    }

    public boolean getPushStatus() {
        // False until updatePushStatus has been called once.
        return pref.getBoolean(NOTICE_PUSH, false);
    }
}
