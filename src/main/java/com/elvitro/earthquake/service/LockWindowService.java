/*
 * Started service that owns one LockWindow and shows or removes it on request. Callers use
 * showFloatingWindow and closeFloatWindow, which start the service with an action extra;
 * onStartCommand reads that extra and dispatches to the window. The window is built once in
 * onCreate, so every command during the service's life acts on the same instance.
 */
package com.elvitro.earthquake.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elvitro.earthquake.service.window.LockWindow;
import com.elvitro.earthquake.util.LogUtil;

public class LockWindowService extends Service {
    private LockWindow lockWindow;

    public static boolean isPlay = false;
    public static final String FLAG_ACTION = "flag_action";
    public static final String ACTION_SHOW = "action_show";
    public static final String ACTION_CLOSE = "action_close";
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_PLAY = "action_play";
    public static final String FLAG_TIME = "time";//时间参数


    @Override
    public void onCreate() {
        super.onCreate();
        lockWindow = new LockWindow(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and so no action.
        if (intent == null || intent.getStringExtra(FLAG_ACTION) == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The guard above keeps action non-null, which the String switch requires.
        String action = intent.getStringExtra(FLAG_ACTION);
        intent.getIntExtra(FLAG_TIME, 0);
        LogUtil.e("LockWindowService", "我进来了" + action);
        // Only show and close are acted on; any other action value passes through without effect.
        switch (action) {
            case ACTION_SHOW:
                lockWindow.showWindow();
                break;
            case ACTION_CLOSE:
                lockWindow.removeWindow();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void showFloatingWindow(Context context) {
        Intent intent = new Intent(context, LockWindowService.class);
        intent.putExtra(FLAG_ACTION, ACTION_SHOW);
        context.startService(intent);
    }

    public static void closeFloatWindow(Context context) {
        Intent intent = new Intent(context, LockWindowService.class);
        intent.putExtra(FLAG_ACTION, ACTION_CLOSE);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service is reachable only through startService.
        return null;
    }
}
