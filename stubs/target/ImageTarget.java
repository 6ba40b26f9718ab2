// Stand-in for Glide's PreloadTarget: takes the loaded image without showing it (a preload).
package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public final class ImageTarget {
    public final RequestManager manager;
    public Drawable resource;

    public ImageTarget(RequestManager manager) {
        this.manager = manager;
    }

    public void onResourceReady(Drawable drawable) {
        resource = drawable;
    }
}
