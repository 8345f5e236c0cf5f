/*
 * Forwards lifecycle, page, event and location reports to the Umeng analytics SDK through static
 * wrappers. Each call is skipped while isDebug is true; init configures the SDK with the given
 * channel as a phone device.
 */
package com.elvitro.earthquake.manager;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MobclickManager {

    /**
     * Defaults to false, so reporting is on unless the flag is changed.
     */
    private static boolean isDebug;

    public static void init(Application application, String channel) {
        if (!isDebug) {
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setProcessEvent(true);//设置为true表示支持多进程事件的采集
        }
    }

    public static void onResume(Context context) {
        if (!isDebug) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!isDebug) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context, String event) {
        if (!isDebug) {
            MobclickAgent.onEvent(context, event);
        }
    }

    public static void onPageEnd(String event) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(event);
        }
    }

    public static void onPageStart(String event) {
        if (!isDebug) {
            MobclickAgent.onPageStart(event);
        }
    }

    /**
     * Latitude is passed before longitude.
     */
    public static void setLocation(double lat, double lng) {
        if (!isDebug) {
            MobclickAgent.setLocation(lat, lng);
        }
    }
}
