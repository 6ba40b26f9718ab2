// Stand-in for Glide's CenterCrop: crops the centre to the target's aspect ratio.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public final class CenterCrop implements Transformation {
    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = Math.min(w, h * outWidth / outHeight);
        int ch = Math.min(h, w * outHeight / outWidth);
        if (cw <= 0 || ch <= 0) {
            return source;
        }
        // Crops only; Glide's CenterCrop also scales it to outWidth by outHeight.
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
