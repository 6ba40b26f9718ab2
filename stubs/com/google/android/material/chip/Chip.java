// Stand-in for com.google.android.material.chip.Chip: a TextView with an optional close icon at its end, the square
// as high as the chip. The fields its touch helper (the program's ChipAccessibilityHelper) reads are public here.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.customview.widget.ExploreByTouchHelper;

public class Chip extends TextView {
    /** Empty bounds for the chip body's virtual view. */
    public static final Rect EMPTY_BOUNDS = new Rect();

    public ChipDrawable chipDrawable;
    /** Close-icon click listener. */
    public View.OnClickListener onCloseIconClickListener;
    /** The close icon has keyboard focus. */
    public boolean closeIconFocused;
    /** The chip's touch helper. */
    public ExploreByTouchHelper touchHelper;
    /** The touch helper is installed. */
    public boolean touchHelperEnabled;
    public boolean checkable;
    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always the right-hand square; Material's Chip reads the drawable's close-icon bounds, and
     * gives an empty rect without a close icon or close-icon listener.
     */
    public RectF getCloseIconTouchBounds() {
        int w = getWidth();
        int h = getHeight();
        return new RectF(w - h, 0, w, h);
    }

    public Rect getCloseIconTouchBoundsInt() {
        RectF r = getCloseIconTouchBounds();
        return new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
    }

    /** Has a close icon (here: a visible one). */
    public final boolean hasCloseIcon() {
        return chipDrawable != null && chipDrawable.isCloseIconVisible();
    }

    public final boolean isCheckable() {
        return checkable;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
