package com.elvitro.earthquake.util;

import android.content.Context;

/**
 * Hands on to com.elvitro.adlibrary.SPUtils, so both read and write one preferences file and a key
 * written through one is read through the other.
 */
public class SPUtils {

    public static String getString(Context context, String key, String defValue) {
        return com.elvitro.adlibrary.SPUtils.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        com.elvitro.adlibrary.SPUtils.putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return com.elvitro.adlibrary.SPUtils.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        com.elvitro.adlibrary.SPUtils.putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return com.elvitro.adlibrary.SPUtils.getInt(context, key, defValue);
    }
}
