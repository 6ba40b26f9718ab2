// Stand-in for AndroidX RoundedBitmapDrawableFactory: create(resources, bitmap) makes the RoundedBitmapDrawable.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources resources, Bitmap bitmap) {
        // AndroidX returns an API-specific subclass; this stub returns the base class.
        return new RoundedBitmapDrawable(resources, bitmap);
    }
}
