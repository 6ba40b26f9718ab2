// Stand-in for Glide's RequestBuilder (compiled name l_2): loads the model (http(s) url or resource id) on a
// background thread, decodes it (RGB_565 when asked), applies the transformation, then on the main thread shows it
// in the ImageView / hands it to the preload target, and calls exactly one of the listener's onResourceReady /
// onLoadFailed. On failure the error drawable (or error resource) is shown. x = listener, B / into =
// into(ImageView), C = into(preload target).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import engine.LoadException;
import target.ImageTarget;

public class l_2 extends n3.a_2 {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final RequestManager v;
    public final Object model;
    public RequestListener listener;

    l_2(RequestManager manager, Object model) {
        this.v = manager;
        this.model = model;
    }

    @Override
    public l_2 a(n3.a_2 other) {
        super.a(other);
        return this;
    }

    public l_2 x(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        start(view, null);
    }

    public void B(ImageView view) {
        start(view, null);
    }

    public void C(ImageTarget target, n3.a_2 options) {
        if (options != this) {
            a(options);
        }
        start(null, target);
    }

    private void start(final ImageView view, final ImageTarget target) {
        final Object token = new Object();
        if (view != null) {
            RequestManager.claim(view, token);
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            }
        }
        final Context context = v.context;
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode(context);
                if (transformation != null) {
                    bitmap = transformation.transform(bitmap,
                            view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final Exception failure = error;
            MAIN.post(() -> {
                if (view != null && !RequestManager.owns(view, token)) {
                    return;
                }
                if (result != null) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), result);
                    if (view != null) {
                        view.setImageDrawable(drawable);
                    }
                    if (target != null) {
                        target.onResourceReady(drawable);
                    }
                    if (listener != null) {
                        listener.onResourceReady(drawable, model);
                    }
                } else {
                    Drawable shown = errorDrawable;
                    if (shown == null && errorId != 0) {
                        shown = context.getDrawable(errorId);
                    }
                    if (view != null && shown != null) {
                        view.setImageDrawable(shown);
                    }
                    if (listener != null) {
                        listener.onLoadFailed(new LoadException("Failed to load " + model, failure), model);
                    }
                }
            });
        });
    }

    private Bitmap decode(Context context) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (options.get(e3.q_2.f_2) == v2.a_2.PREFER_RGB_565) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model, opts);
        } else if (model instanceof String && ((String) model).startsWith("http")) {
            URLConnection connection = new URL((String) model).openConnection();
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
        } else {
            throw new IOException("Unsupported model " + model);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        return bitmap;
    }
}
