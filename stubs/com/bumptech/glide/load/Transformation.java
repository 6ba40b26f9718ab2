// Stand-in for Glide's Transformation of a bitmap (as its BitmapTransformation does it): turns the decoded bitmap
// into the shown one.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface Transformation {
    /** outWidth/outHeight: the target view's size, 0 when not known yet. */
    Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
