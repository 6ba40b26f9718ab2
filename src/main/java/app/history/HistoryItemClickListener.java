/*
 * Handles a click on a history row. It moves the adapter's selection to this row, then passes the
 * row's position and view to the adapter's popupHolder when one is set.
 */
package app.history;

import android.view.View;

/** History row click: select the row, then hand it to the adapter's popupHolder. */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final int mode;

    public HistoryItemClickListener(HistoryAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            default:
                int prevPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                // Both the old and the new row are redrawn so the old highlight clears; clicking
                // the selected row again just notifies it twice.
                adapter.notifyItemChanged(prevPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                if (adapter.popupHolder != null) {
                    adapter.popupHolder.onItemClick(position, view);
                }
                return;
        }
    }
}
