/*
 * Turns D-pad key presses into selection or focus moves in the VOD lists. Mode 0 treats adapter as
 * a BaseSelectAdapter and leaves range checks to moveSelection, whose result decides whether the
 * key is consumed. Any other mode treats adapter as a BaseFocusAdapter, where listType 11 picks
 * the vertical axis.
 */
package app.history;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad keys of the VOD lists. Mode 0 (grid, BaseSelectAdapter): left/right move the selection by one, up/down by
 * a page. Mode 1 (tabs, BaseFocusAdapter): left/right (row lists, listType 1 and 2) or up/down (column, listType 11)
 * move the focus; OK clicks the tab at previousPosition.
 */
public final class KeyListener implements View.OnKeyListener {
    public final Object adapter;
    public final int mode;
    public final RecyclerView recyclerView;

    public KeyListener(Object adapter, int mode, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key releases return false, so each key moves only once, on the press.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (mode) {
            case 0: {
                BaseSelectAdapter grid = (BaseSelectAdapter) adapter;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return grid.moveSelection(-1);
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return grid.moveSelection(1);
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up and down step by pageSize; with pageSize 5, DOWN calls
                        // moveSelection(5) and UP calls moveSelection(-5).
                        return grid.moveSelection(-grid.pageSize);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return grid.moveSelection(grid.pageSize);
                    default:
                        return false;
                }
            }
            default: {
                BaseFocusAdapter tabs = (BaseFocusAdapter) adapter;
                // On a column list LEFT and RIGHT return false so focus can leave sideways; on a
                // row list UP and DOWN do the same.
                boolean column = tabs.listType == 11;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return !column && BaseFocusAdapter.moveFocus(tabs, -1);
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return !column && BaseFocusAdapter.moveFocus(tabs, 1);
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return column && BaseFocusAdapter.moveFocus(tabs, -1);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return column && BaseFocusAdapter.moveFocus(tabs, 1);
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                        // OK clicks the tab remembered in previousPosition, not the focused one.
                        // If that tab is off screen there is no holder and nothing is clicked.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(tabs.previousPosition);
                        if (holder != null) {
                            holder.itemView.performClick();
                        }
                        // The key is consumed even when no holder was found, so OK never falls
                        // through to other handlers.
                        return true;
                    }
                    default:
                        return false;
                }
            }
        }
    }
}
