// Stand-in for OkGo's PostRequest: a JSON POST sent over OkGo's OkHttpClient, retried up to the
// global retry count on network failure, with the outcome posted to the main thread. Good bodies are
// kept (per url + JSON) in the preferences of OkGo's application so that REQUEST_FAILED_READ_CACHE
// can answer a failed request from them, to the callback's onCacheSuccess.
package com.lzy.okgo.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private Object tag;
    private String json = "";
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String cacheKey = url + "\n" + json;
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, json)).build();
        } catch (RuntimeException e) {
            // a null or malformed url fails like a network error
            deliver(mainHandler, callback, cacheKey, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries++ < OkGo.getInstance().getRetryCount() && !call.isCanceled()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(mainHandler, callback, cacheKey, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String body = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                        if (cacheMode != CacheMode.NO_CACHE) {
                            writeCache(cacheKey, body);
                        }
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                deliver(mainHandler, callback, cacheKey, body);
            }
        });
    }

    /**
     * body is null when the request failed; then the cached body answers, through onCacheSuccess, if
     * the mode allows it.
     */
    private void deliver(Handler mainHandler, final StringCallback callback, String cacheKey, final String body) {
        final String cached = body != null || cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE ? null : readCache(cacheKey);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(new Response<>(body));
                } else if (cached != null) {
                    callback.onCacheSuccess(new Response<>(cached));
                } else {
                    callback.onError(new Response<String>(null));
                }
                callback.onFinish();
            }
        });
    }

    private static void writeCache(String key, String body) {
        Context context = OkGo.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE).edit().putString(key, body).apply();
        }
    }

    private static String readCache(String key) {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE).getString(key, null);
    }
}
