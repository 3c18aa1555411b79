// Stand-in for the framework's preferences helper, on the app's SharedPreferences.
package com.jh.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class SpUtil {
    private final SharedPreferences preferences;

    public SpUtil(String name) {
        preferences = AppSystem.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        SharedPreferences.Editor editor = preferences.edit().putBoolean(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
