// Stand-in for OkGo's Callback: turns the body text into T and hears the outcome on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(String body);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
