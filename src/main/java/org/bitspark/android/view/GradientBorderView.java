/*
 * Draws a stroked rectangular border whose colour runs as a linear gradient from the top-left
 * corner to the bottom-right corner. Colour changes go through setColor, which calls invalidate so
 * onDraw repaints. An empty colour array draws nothing, and a single colour is doubled into a
 * plain border.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** The border drawn round the selected VOD poster: a gradient of the given colours; none when empty or 0. */
public class GradientBorderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors = new int[0];

    public GradientBorderView(Context context) {
        super(context);
        init();
    }

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, turned into pixels by the screen density; e.g. density 2 gives 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        // A null array is stored as an empty one, so onDraw never dereferences null.
        this.colors = colors == null ? new int[0] : colors;
        invalidate();
    }

    public void setColor(int color) {
        // One colour is stored twice, because LinearGradient with a colour array needs at least
        // two; 0 clears the border.
        this.colors = color == 0 ? new int[0] : new int[]{color, color};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        // Also doubles a single colour that came in through the array setter.
        int[] shown = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        // Null positions spread the colours evenly; CLAMP keeps the end colours past the ends of
        // the gradient line.
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), shown, null, Shader.TileMode.CLAMP));
        // The rectangle is inset by half the stroke because strokes are centred on the path; e.g.
        // an 8 px stroke on a 100x50 view draws from 4,4 to 96,46, keeping the whole line inside
        // the view.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(new RectF(half, half, getWidth() - half, getHeight() - half), paint);
    }
}
