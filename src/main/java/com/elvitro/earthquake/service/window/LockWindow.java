package com.elvitro.earthquake.service.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Adds the LockView overlay to the WindowManager and removes it. The caller checks the overlay
 * permission first.
 */
public class LockWindow {
    private Context context;
    private WindowManager windowManager;
    private LockView lockView;

    public LockWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showWindow() {
        if (lockView != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not modal, so keys and touches outside the bar reach the apps below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        lockView = new LockView(context);
        windowManager.addView(lockView, params);
    }

    public void removeWindow() {
        if (lockView == null) {
            return;
        }
        windowManager.removeView(lockView);
        lockView = null;
    }
}
