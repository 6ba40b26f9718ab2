// Stand-in for Glide's BaseRequestOptions: the options a load is made with (placeholder, error drawable or
// resource, disk cache strategy, skipMemoryCache, transformation with its downsample strategy, dontAnimate, set
// options); apply takes over what other options set.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public Drawable placeholder;
    public Drawable errorDrawable;
    public int errorId;
    public DiskCacheStrategy diskCacheStrategy;
    public boolean skipMemoryCache;
    public DownsampleStrategy downsample;
    public Transformation transformation;
    public boolean dontAnimate;
    public final Map<Option<?>, Object> options = new HashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        placeholder = drawable;
        return self();
    }

    /**
     * Glide's error(drawable) and error(id) each clear the other; here both can stay set.
     */
    public T error(Drawable drawable) {
        errorDrawable = drawable;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T dontAnimate() {
        dontAnimate = true;
        return self();
    }

    public T centerCrop() {
        return transform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
    }

    final T transform(DownsampleStrategy strategy, Transformation transform) {
        downsample = strategy;
        transformation = transform;
        return self();
    }

    public T transform(Transformation transform) {
        transformation = transform;
        return self();
    }

    public <Y> T set(Option<Y> option, Y value) {
        options.put(option, value);
        return self();
    }

    /** Like Glide's apply: what the other options set replaces this one's. */
    public T apply(BaseRequestOptions<?> other) {
        // Null and 0 values never carry over; Glide copies whatever the other options set.
        if (other.placeholder != null) {
            placeholder = other.placeholder;
        }
        if (other.errorDrawable != null) {
            errorDrawable = other.errorDrawable;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.downsample != null) {
            downsample = other.downsample;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        // An OR only turns flags on; Glide's apply lets an explicitly set false replace a true.
        skipMemoryCache |= other.skipMemoryCache;
        dontAnimate |= other.dontAnimate;
        options.putAll(other.options);
        return self();
    }
}
