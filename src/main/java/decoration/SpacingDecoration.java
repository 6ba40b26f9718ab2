/*
 * Gives every list item the same pixel offsets on all four sides, whatever its position.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Fixed spacing round each list item (left, top, right, bottom px). */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up: with left 8 and right 8, two side-by-side items sit 16 px
        // apart, and the first and last items keep the outer spacing.
        outRect.set(left, top, right, bottom);
    }
}
