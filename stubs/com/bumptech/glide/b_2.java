// Stand-in for Glide under its compiled name (com.bumptech.glide.b_2): b(context) gives the request-manager
// retriever, c(context) its RequestManager (the same one Glide.with gives).
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 b(Context context) {
        return INSTANCE;
    }

    public RequestManager c(Context context) {
        return Glide.with(context);
    }
}
