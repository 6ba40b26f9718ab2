// Stand-in for OkGo's callback base: what a request calls back (on the main thread); convertResponse runs on the
// network thread and turns the HTTP answer into the body.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * No onStart, onFinish or progress callbacks, unlike OkGo.
 */
public abstract class AbsCallback<T> {
    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
