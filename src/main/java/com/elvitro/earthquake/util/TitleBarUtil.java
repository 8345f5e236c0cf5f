package com.elvitro.earthquake.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Status bar colour and icon shade, set through the activity's Window.
 */
public class TitleBarUtil {

    /**
     * Colours the status bar; the icons turn dark on a light colour.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        setStatusBar(activity, colorRes, ColorUtils.calculateLuminance(color) > 0.5);
    }

    /**
     * Colours the status bar, with dark icons when darkText is true.
     */
    public static void setStatusBar(Activity activity, int colorRes, boolean darkText) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setDarkText(window, darkText, View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Lets the content draw under a transparent status bar, with white icons when isWhite is true
     * and dark ones otherwise.
     */
    public static void setTransparencyStatusBar(Activity activity, boolean isWhite) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkText(window, !isWhite, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void setDarkText(Window window, boolean darkText, int flags) {
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
