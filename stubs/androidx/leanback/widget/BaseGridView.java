// Stand-in for androidx.leanback.widget.BaseGridView: a RecyclerView that keeps a selected position, scrolls to it
// and hands focus to that item when the grid itself is asked to take focus or holds it once its items are laid out.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseGridView extends RecyclerView {
    int selectedPosition;
    int focusScrollStrategy;

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusScrollStrategy(int strategy) {
        // The strategy is only stored and nothing here reads it, while the library uses it to
        // decide how the grid scrolls as focus moves.
        focusScrollStrategy = strategy;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToPosition(position);
        ViewHolder h = findViewHolderForAdapterPosition(position);
        if (h != null && hasFocus()) {
            h.itemView.requestFocus();
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int p = getChildLayoutPosition(child);
        if (p >= 0) {
            selectedPosition = p;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isFocused()) {
            onRequestFocusInDescendants(FOCUS_DOWN, null);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder h = findViewHolderForAdapterPosition(selectedPosition);
        if (h != null && h.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
