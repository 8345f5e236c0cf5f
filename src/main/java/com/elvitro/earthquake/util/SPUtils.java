package com.elvitro.earthquake.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvitro.adlibrary.AdConstants;

/**
 * Preferences in the same file as com.elvitro.adlibrary.SPUtils, so a key written through one is
 * read through the other.
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(AdConstants.EXTRA_WEAC_SHARE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }
}
