/*
 * Handles a click on a player menu row by passing the row's position and item to the MenuAdapter's
 * listener. Every mode does this, so owner must be a MenuAdapter.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/** Menu row click listener. Mode 2: a player menu row hands its item to the listener. */
public final class MenuItemClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public MenuItemClickListener(Object owner, int mode, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            default: {
                MenuAdapter adapter = (MenuAdapter) owner;
                // The position is read from the holder at click time rather than fixed at bind
                // time, so it stays right after rows above are inserted or removed.
                int position = holder.getAdapterPosition();
                adapter.listener.onMenuSelected(position, adapter.items.get(position));
            }
        }
    }
}
