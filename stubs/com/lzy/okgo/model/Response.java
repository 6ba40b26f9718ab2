// Stand-in for OkGo Response: body or exception of one request; code()/message()/headers() also work when no
// HTTP answer came (code -1, empty headers), as OkGo's do not throw there.
package com.lzy.okgo.model;

import okhttp3.Headers;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    public Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public T body() {
        return body;
    }

    public int code() {
        return raw == null ? -1 : raw.code();
    }

    public String message() {
        return raw == null ? null : raw.message();
    }

    public Headers headers() {
        return raw == null ? Headers.of() : raw.headers();
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }
}
