/*
 * Turns a click on a list into an action on that list's selection, chosen by mode. Modes 10 and 11
 * forward the click to the row at selectedPosition of a BaseSelectAdapter or a SelectableAdapter.
 * Modes 12 and 13 make the clicked tab of a BaseFocusAdapter the chosen one. Other modes do
 * nothing.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Click listener of the selection in a list. 10: a click on the VOD grid clicks its selected cell.
 * 12/13: a click on a first-level tab (row/column) selects it; the rebind sends message 2 for the new tab.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public SelectionClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 10: {
                BaseSelectAdapter adapter = (BaseSelectAdapter) owner;
                // The selected cell is found by adapter position; when it is scrolled off screen
                // there is no holder and the click is dropped.
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                break;
            }
            case 11: {
                app.history.SelectableAdapter adapter = (app.history.SelectableAdapter) owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                break;
            }
            case 12:
            case 13: {
                BaseFocusAdapter adapter = (BaseFocusAdapter) owner;
                // The clicked view's layout position becomes the focus; a view no longer laid out
                // gives -1, and the old focusPosition is kept.
                int position = adapter.recyclerView.getChildLayoutPosition(view);
                if (position >= 0) {
                    adapter.focusPosition = position;
                }
                // previousPosition records the chosen tab, and the full rebind redraws every tab
                // so only that one looks chosen; a negative focusPosition changes nothing.
                if (adapter.focusPosition >= 0) {
                    adapter.previousPosition = adapter.focusPosition;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
