/*
 * Callback pair reporting an HTTP request's response text or its failure.
 */
package com.elvitro.earthquake.Listener;

public interface HttpCallbackListener {
    void onFinish(String response);
    void onError(Exception e);
}
