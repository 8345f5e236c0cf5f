/*
 * Logging facade whose methods all have empty bodies, so every call does nothing whatever its tag
 * or message; TAG is only a shared constant.
 */
package com.elvitro.earthquake.util;

public class LogUtil {
    public static final String TAG = "TQYT";

    public static void e(String tag, String msg) {
    }

    public static void e( String msg) {
    }

    public static void prinlf(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }


}
