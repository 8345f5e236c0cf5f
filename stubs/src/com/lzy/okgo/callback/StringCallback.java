// Stand-in for OkGo's StringCallback: hears the outcome of a request, with the body as text, on the
// main thread; as in OkGo, a body read from the cache goes to onCacheSuccess, which does nothing
// unless overridden.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onCacheSuccess(Response<String> response) {
    }

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
