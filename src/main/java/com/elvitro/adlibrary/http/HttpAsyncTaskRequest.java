/*
 * Runs an asynchronous GET by rebuilding the config as an earthquake-module HttpConfig that
 * carries only the URL, and passes the listener through unchanged.
 */
package com.elvitro.adlibrary.http;

import android.content.Context;

/**
 * 异步 GET，交给 com.elvitro.earthquake.http.HttpAsyncTaskRequest 执行
 */
public class HttpAsyncTaskRequest {

    public static void onWeatherGet(Context context, HttpConfig config, HttpRequestListener listener) {
        com.elvitro.earthquake.http.HttpAsyncTaskRequest.onWeatherGet(context,
                new com.elvitro.earthquake.http.HttpConfig.Builder().setUrl(config.url).build(), listener);
    }
}
