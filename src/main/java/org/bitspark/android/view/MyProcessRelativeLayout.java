/*
 * A RelativeLayout that draws a white strip along its bottom edge, over its children. The strip is
 * as wide as progress percent of the view's width, and setProgress stores the value and asks for a
 * redraw.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** An episode row whose bottom edge shows the watched part (0..100). */
public class MyProcessRelativeLayout extends RelativeLayout {
    public int progress;
    public final Paint paint = new Paint();

    public MyProcessRelativeLayout(Context context) {
        this(context, null);
    }

    public MyProcessRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xffffffff);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super.dispatchDraw puts the strip above the children. The strip is 4 px
        // high; with width 400 and progress 25 it ends at x = 100. Values outside 0..100 are used
        // as given.
        canvas.drawRect(0, getHeight() - 4, getWidth() * progress / 100f, getHeight(), paint);
    }
}
