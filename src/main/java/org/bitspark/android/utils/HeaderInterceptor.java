/*
 * OkHttp interceptor that passes each request on unchanged and returns the response from the rest
 * of the chain.
 */
package org.bitspark.android.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** OkHttp interceptor of the retrofit client: carries its name and mode and lets each request proceed. */
public final class HeaderInterceptor implements Interceptor {
    public final String name;
    public HeaderMode mode = HeaderMode.DEFAULT;

    public HeaderInterceptor(String name) {
        this.name = name;
    }

    public void setMode(HeaderMode mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // proceed runs the remaining interceptors and the network call, so nothing is altered
        // here.
        return chain.proceed(chain.request());
    }
}
