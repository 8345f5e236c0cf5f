/*
 * Typed get and put helpers over one private SharedPreferences file named by
 * AdConstants.EXTRA_WEAC_SHARE, looked up again through the given Context on every call. Reads
 * return the given default when the key is absent. Writes use apply(), so the change is visible in
 * memory at once and reaches disk asynchronously.
 */
package com.elvitro.adlibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences in the file AdConstants.EXTRA_WEAC_SHARE, the same file that
 * com.elvitro.earthquake.util.SPUtils reads and writes.
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(AdConstants.EXTRA_WEAC_SHARE, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences throws ClassCastException when the key was stored with a different type.
     */
    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
