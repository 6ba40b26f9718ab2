// Stand-in for OkGo's request builder base (com.lzy.okgo.request.base.Request): collects headers, params, tag and
// cache settings, then execute() runs the call through okhttp3 on its thread and calls back on the main looper.
// As OkGo: 404, >= 500, a transport failure or a failed conversion → onError, any other answer → onSuccess;
// a cancelled call gets no callback. With REQUEST_FAILED_READ_CACHE a success is stored under cacheKey (default
// the url) in the app's cache dir, and on failure a stored body younger than cacheTime (-1 = no limit) comes back
// through onCacheSuccess instead of onError. Header names that are empty can't be sent and are left out.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private String cacheKey;

    protected Request(String url) {
        this.url = url;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams more) {
        params.put(more);
        return (R) this;
    }

    public R params(String key, String value, boolean... replace) {
        params.put(key, value, replace.length == 0 || replace[0]);
        return (R) this;
    }

    public R params(String key, int value, boolean... replace) {
        return params(key, String.valueOf(value), replace);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        this.cacheMode = mode;
        return (R) this;
    }

    public R cacheTime(long ms) {
        this.cacheTime = ms;
        return (R) this;
    }

    public R cacheKey(String key) {
        this.cacheKey = key;
        return (R) this;
    }

    /** GET or POST with its body. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    // Only onSuccess, onCacheSuccess and onError are called from here; OkGo also calls the
    // callback's onStart before the request goes out and onFinish after the answer.
    public void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            okhttp3.Request.Builder builder = method(new okhttp3.Request.Builder()).tag(tag);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && !h.getKey().isEmpty() && h.getValue() != null) {
                    builder.header(h.getKey(), h.getValue());
                }
            }
            call = OkGo.getInstance().client.newCall(builder.build());
        } catch (RuntimeException e) {
            failed(null, callback, null, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    failed(c, callback, null, e);
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    failed(c, callback, raw, new IOException("HTTP " + code));
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    failed(c, callback, raw, t);
                    return;
                } finally {
                    raw.close();
                }
                // Every mode but NO_CACHE acts here as REQUEST_FAILED_READ_CACHE; in OkGo,
                // FIRST_CACHE_THEN_REQUEST gives the cached body before requesting, and
                // IF_NONE_CACHE_REQUEST answers from the cache without a request.
                if (cacheMode != CacheMode.NO_CACHE && body instanceof Serializable) {
                    writeCache((Serializable) body);
                }
                final Response<T> ok = new Response<>(body, null, raw);
                deliver(c, () -> callback.onSuccess(ok));
            }
        });
    }

    private void failed(Call c, final AbsCallback<T> callback, okhttp3.Response raw, Throwable error) {
        if (cacheMode != CacheMode.NO_CACHE) {
            final Object cached = readCache();
            if (cached != null) {
                final Response<T> hit = new Response<>((T) cached, null, raw);
                deliver(c, () -> callback.onCacheSuccess(hit));
                return;
            }
        }
        final Response<T> bad = new Response<>(null, error, raw);
        deliver(c, () -> callback.onError(bad));
    }

    private static void deliver(final Call c, final Runnable work) {
        MAIN.post(() -> {
            if (c == null || !c.isCanceled()) {
                work.run();
            }
        });
    }

    private File cacheFile() {
        File dir;
        android.app.Application app = android.app.ActivityThread.currentApplication();
        dir = new File(app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "okgo");
        dir.mkdirs();
        String key = cacheKey != null ? cacheKey : url;
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    // Entries are plain files under the cache dir here; OkGo keeps its cache in its own SQLite
    // database.
    private synchronized void writeCache(Serializable body) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile()))) {
            out.writeLong(System.currentTimeMillis());
            out.writeObject(body);
        } catch (IOException ignored) {
            // nothing cached
        }
    }

    private synchronized Object readCache() {
        File file = cacheFile();
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long written = in.readLong();
            if (cacheTime != -1 && System.currentTimeMillis() - written > cacheTime) {
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
