// Stand-in for Glide's DownsampleStrategy (CENTER_OUTSIDE, as centerCrop uses it). The stand-in decodes at full
// size, so the strategy is only recorded.
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy("CENTER_OUTSIDE");
    public final String name;

    private DownsampleStrategy(String name) {
        this.name = name;
    }
}
