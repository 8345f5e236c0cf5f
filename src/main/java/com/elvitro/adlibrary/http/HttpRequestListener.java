package com.elvitro.adlibrary.http;

/**
 * 请求结果，在主线程回调；onSuccess 收到响应体字符串
 */
public interface HttpRequestListener extends com.elvitro.earthquake.http.HttpRequestListener {
}
