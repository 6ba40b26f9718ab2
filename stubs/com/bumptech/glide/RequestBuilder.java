// Stand-in for Glide's RequestBuilder: loads the model (http(s) url or resource id) on a background thread, decodes
// it (RGB_565 when asked), applies the transformation, then on the main thread shows it in the ImageView (into) or
// hands it to a PreloadTarget (preload), and calls exactly one of the listener's onResourceReady / onLoadFailed.
// On failure the error drawable (or error resource) is shown.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.PreloadTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final RequestManager requestManager;
    public final Object model;
    public RequestListener<TranscodeType> listener;

    RequestBuilder(RequestManager manager, Object model) {
        this.requestManager = manager;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        start(view, null);
    }

    /** Loads without showing: the image goes to a PreloadTarget. */
    public PreloadTarget<TranscodeType> preload() {
        PreloadTarget<TranscodeType> target = PreloadTarget.obtain(requestManager, PreloadTarget.SIZE_ORIGINAL,
                PreloadTarget.SIZE_ORIGINAL);
        start(null, target);
        return target;
    }

    private void start(final ImageView view, final PreloadTarget<TranscodeType> target) {
        final Object token = new Object();
        if (view != null) {
            // An earlier load for this view keeps running in the background; Glide clears it.
            RequestManager.claim(view, token);
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            }
        }
        final Context context = requestManager.context;
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decode(context);
                if (transformation != null) {
                    // The view's size is read when the load runs, and is 0 if it is not laid out
                    // yet; Glide waits for the size before loading.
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
                        // The view is set before the listener hears; Glide calls the listener
                        // first.
                        view.setImageDrawable(drawable);
                    }
                    @SuppressWarnings("unchecked")
                    TranscodeType resource = (TranscodeType) drawable;
                    if (target != null) {
                        target.onResourceReady(resource);
                    }
                    if (listener != null) {
                        listener.onResourceReady(resource, model);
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
                        listener.onLoadFailed(new GlideException("Failed to load " + model, failure), model);
                    }
                }
            });
        });
    }

    private Bitmap decode(Context context) throws IOException {
        // Decodes at full size with no caching; Glide downsamples to the target and caches.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (options.get(Downsampler.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565) {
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
            // Files, content URIs and other models that Glide accepts fail here.
            throw new IOException("Unsupported model " + model);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        return bitmap;
    }
}
