/*
 * Focus helpers: one focuses a view if there is one, the other scrolls a list to an item and then
 * focuses its row.
 */
package focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Focus helpers for the live lists. */
public final class FocusUtils {
    /** Focuses the view, if any. */
    public static void focusView(View view) {
        if (view != null) view.requestFocus();
    }

    /** Scrolls the list to the item and focuses its row once it is laid out. */
    public static void focusAt(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        // Positions outside the adapter's items are ignored; with no items nothing happens.
        if (position < 0 || position >= adapter.getItemCount()) return;
        list.scrollToPosition(position);
        // Posted to run on a later turn of the main loop; if the row has no holder by then, focus
        // does not move.
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) holder.itemView.requestFocus();
        });
    }
}
