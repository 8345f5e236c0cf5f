/*
 * One OkHttp client, built without a proxy, serves every request, so cancelAll reaches all of
 * them. Each call ends in exactly one listener callback: a bad URL, a network failure, a
 * cancellation or a non-2xx status goes through deliverError, and a 2xx body goes to onSuccess,
 * both posted from OkHttp's worker thread to the main looper.
 */
package com.elvitro.earthquake.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvitro.earthquake.util.LogUtil;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 GET：参数拼在地址后，有 AppCode 时带 "Authorization: APPCODE ..." 头；
 * 响应体（2xx）交给 onSuccess，失败和其他状态码交给 onError，都在主线程
 */
public class HttpAsyncTaskRequest {

    private static final OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();

    public static void onWeatherGet(Context context, HttpConfig config, HttpRequestListener listener) {
        // A null or unparsable URL fails before anything is sent, still through the main-thread
        // error path.
        HttpUrl url = config.url == null ? null : HttpUrl.parse(config.url);
        if (url == null) {
            deliverError(listener, "无效的地址：" + config.url);
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (config.mapParameter != null) {
            for (Map.Entry<String, ?> entry : config.mapParameter.entrySet()) {
                // Null values are passed on as null; other values use toString(), so numbers go
                // out as their text.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (!TextUtils.isEmpty(config.appCode)) {
            request.header("Authorization", "APPCODE " + config.appCode);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check so error messages carry it too; a
                    // 404 gives "404 " followed by the body.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(body);
                            }
                        });
                    } else {
                        deliverError(listener, response.code() + " " + body);
                    }
                } catch (IOException e) {
                    deliverError(listener, e.toString());
                } finally {
                    // Closing in finally releases the connection whether or not the body read
                    // succeeded.
                    response.close();
                }
            }
        });
    }

    static void cancelAll() {
        // Cancelled calls end in onFailure, so their listeners receive onError.
        client.dispatcher().cancelAll();
    }

    private static void deliverError(HttpRequestListener listener, String msg) {
        LogUtil.e("HttpAsyncTaskRequest error", msg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(msg);
            }
        });
    }
}
