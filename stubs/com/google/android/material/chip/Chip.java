// Stand-in for Material's Chip (compiled member names): a TextView with an optional close icon at its end, the square
// as high as the chip.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import chip.ChipDrawable;

public class Chip extends TextView {
    /** Empty bounds for the chip body's virtual view. */
    public static final Rect x = new Rect();

    public ChipDrawable e;
    /** Close-icon click listener. */
    public View.OnClickListener h;
    /** The close icon has keyboard focus. */
    public boolean n;
    /** The chip's touch helper. */
    public v0.b_2 s;
    /** The touch helper is installed. */
    public boolean t;
    public boolean checkable;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Close-icon bounds. */
    public static RectF a(Chip chip) {
        int w = chip.getWidth();
        int h = chip.getHeight();
        return new RectF(w - h, 0, w, h);
    }

    /** Close-icon bounds, rounded. */
    public static Rect b(Chip chip) {
        RectF r = a(chip);
        return new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
    }

    /** Has a visible close icon. */
    public final boolean d() {
        return e != null && e.K;
    }

    /** Is checkable. */
    public final boolean e() {
        return checkable;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
