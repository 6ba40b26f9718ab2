// Stand-in for Glide's RequestListener: exactly one of the two is called, on the main thread, per load (Glide's
// target, data source and first-resource arguments and the boolean answer are left out).
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
    void onLoadFailed(GlideException error, Object model);

    void onResourceReady(R resource, Object model);
}
