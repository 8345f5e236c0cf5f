/*
 * Reads the screen's display density through the window manager. The class offers only static
 * helpers and cannot be instantiated.
 */
package com.elvitro.earthquake.activities.soundmeter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    private ScreenUtil(){
    }
    /**
     * 获取手机像素密度
     *
     * @return density
     */
    public static float getDensity(Context context) {
        // An Activity is swapped for its application context, so the window service is fetched
        // from the application context.
        context = context instanceof Activity ?  context.getApplicationContext() : context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }
}
