/*
 * Callbacks for the remote request started by IAdManager.request.
 */
package com.elvitro.adlibrary.http;

/**
 * 远程配置的回调；onSuccess 收到解析好的 Map
 */
public interface HttpCallListener {

    void onSuccess(Object response);

    void onCallBack(String msg);

    void onError(String msg);
}
