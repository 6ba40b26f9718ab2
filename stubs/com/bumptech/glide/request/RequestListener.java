// Stand-in for Glide's RequestListener: exactly one of the two is called, on the main thread, per load.
package com.bumptech.glide.request;

public interface RequestListener {
    void onLoadFailed(engine.LoadException error, Object model);

    void onResourceReady(Object resource, Object model);
}
