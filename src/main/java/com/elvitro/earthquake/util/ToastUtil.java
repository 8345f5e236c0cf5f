/*
 * Short toasts: showSystemToast uses the given context as it is, while showShortToast uses its
 * application context, so the toast does not hold an activity.
 */
package com.elvitro.earthquake.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showSystemToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
