// Stand-in for Glide: with(context) gives the RequestManager that starts loads.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // Returns a new manager per call; Glide keeps one per activity or application.
        return new RequestManager(context);
    }
}
