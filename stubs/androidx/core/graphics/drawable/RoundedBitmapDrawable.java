// Stand-in for AndroidX RoundedBitmapDrawable (made by RoundedBitmapDrawableFactory.create): a bitmap drawn with
// rounded corners; setCornerRadius sets the radius, getPaint gives the Paint it draws with.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Bitmap bitmap;
    private float radius;

    /**
     * Resources are ignored here, so the size stays in bitmap pixels; AndroidX scales it to their
     * density.
     */
    RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public void setCornerRadius(float cornerRadius) {
        radius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent here; AndroidX can report opaque for an unrounded bitmap without
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
