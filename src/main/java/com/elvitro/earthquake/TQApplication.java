/*
 * Stores the Application instance in a static field during onCreate, so getContext returns null
 * until onCreate has run.
 */
package com.elvitro.earthquake;

import android.app.Application;
import android.content.Context;

public class TQApplication extends Application {

    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
