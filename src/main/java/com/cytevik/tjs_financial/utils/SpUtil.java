/*
 * Saves and reads strings in one private preferences file named by NAME. Every call reopens that
 * file through preferences(context), so no instance state is kept.
 */
package com.cytevik.tjs_financial.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings in the app's SharedPreferences. Note the order in saveString: value, then key.
 */
public class SpUtil {

    private static final String NAME = "sp_config";

    public static void saveString(Context context, String value, String key) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
