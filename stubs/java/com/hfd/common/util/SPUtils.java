// Stand-in for the maker's helper library com.hfd.common: stored settings (SharedPreferences).
package com.hfd.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hfd.common.CApplication;

/**
 * setParam stores a String, Boolean or Long; getParam reads a String or Boolean, by the type of its default.
 */
public class SPUtils {
    private static final String FILE_NAME = "common_sp";

    private static SharedPreferences sp() {
        return CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static Object getParam(String key, Object def) {
        SharedPreferences sp = sp();
        if (def instanceof String) {
            return sp.getString(key, (String) def);
        }
        return sp.getBoolean(key, (Boolean) def);
    }

    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
