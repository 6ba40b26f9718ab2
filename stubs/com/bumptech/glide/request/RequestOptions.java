// Stand-in for Glide's RequestOptions: options on their own, to apply to a request; bitmapTransform(t) makes
// options with that transformation.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public static RequestOptions bitmapTransform(Transformation transformation) {
        return new RequestOptions().transform(transformation);
    }
}
