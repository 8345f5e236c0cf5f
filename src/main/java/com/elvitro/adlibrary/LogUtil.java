/*
 * Logs at error level; a null message is logged as the text "null".
 */
package com.elvitro.adlibrary;

import android.util.Log;

public final class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
