// Stand-in for Glide's Downsampler: its DECODE_FORMAT option (RGB_565 is honoured).
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class Downsampler {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.memory("bitmap.DecodeFormat");

    private Downsampler() {
    }
}
