// Stand-in for Glide's GifOptions: DECODE_FORMAT, DISABLE_ANIMATION (no GIFs are decoded by the stand-in; the
// options are only recorded).
package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.memory("gif.DecodeFormat");
    public static final Option<Boolean> DISABLE_ANIMATION = Option.memory("gif.DisableAnimation");

    private GifOptions() {
    }
}
