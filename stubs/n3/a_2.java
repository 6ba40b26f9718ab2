// Stand-in for Glide's BaseRequestOptions (compiled name n3.a_2): the options a load is made with.
// l = placeholder, f = error drawable, e = error resource, d = disk cache strategy, r = skip memory cache,
// t = downsample strategy + transformation, a = apply other options, p = set an option, k = dontAnimate.
package n3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public Drawable placeholder;
    public Drawable errorDrawable;
    public int errorId;
    public x2.k_2 diskCacheStrategy;
    public boolean skipMemoryCache;
    public e3.o_2 downsample;
    public Transformation transformation;
    public boolean dontAnimate;
    public final Map<Option<?>, Object> options = new HashMap<>();

    public a_2 l(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public a_2 f(Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    public a_2 e(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public a_2 d(x2.k_2 strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public a_2 r(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public a_2 k() {
        dontAnimate = true;
        return this;
    }

    public a_2 t(e3.o_2 strategy, Transformation transform) {
        downsample = strategy;
        transformation = transform;
        return this;
    }

    public <T> a_2 p(Option<T> option, T value) {
        options.put(option, value);
        return this;
    }

    /** Like Glide's apply: what the other options set replaces this one's. */
    public a_2 a(a_2 other) {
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
        skipMemoryCache |= other.skipMemoryCache;
        dontAnimate |= other.dontAnimate;
        options.putAll(other.options);
        return this;
    }
}
