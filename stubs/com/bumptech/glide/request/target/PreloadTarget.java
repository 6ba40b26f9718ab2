// Stand-in for Glide's PreloadTarget (what RequestBuilder.preload() loads into): takes the loaded image without
// showing it.
package com.bumptech.glide.request.target;

import com.bumptech.glide.RequestManager;

public final class PreloadTarget<Z> {
    /** Glide's Target.SIZE_ORIGINAL: the image's own size. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;
    public final RequestManager requestManager;
    public final int width;
    public final int height;
    public Z resource;

    private PreloadTarget(RequestManager requestManager, int width, int height) {
        this.requestManager = requestManager;
        this.width = width;
        this.height = height;
    }

    public static <Z> PreloadTarget<Z> obtain(RequestManager requestManager, int width, int height) {
        return new PreloadTarget<>(requestManager, width, height);
    }

    /**
     * Glide's PreloadTarget clears its request once the resource is ready; this stub keeps the
     * resource.
     */
    public void onResourceReady(Z resource) {
        this.resource = resource;
    }
}
