// Stand-in for Glide's RequestManager: load(model) makes a request; clear(view) drops the view's pending load (its
// result is then never shown or reported). A newer load into the same view replaces the older one.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class RequestManager {
    private static final Map<View, Object> OWNERS = new WeakHashMap<>();
    public final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(this, model);
    }

    /**
     * Glide's clear(view) also cancels the request and frees its resource; this stub only drops
     * the view's owner entry.
     */
    public void clear(View view) {
        OWNERS.remove(view);
    }

    static void claim(View view, Object token) {
        OWNERS.put(view, token);
    }

    static boolean owns(View view, Object token) {
        return OWNERS.get(view) == token;
    }
}
