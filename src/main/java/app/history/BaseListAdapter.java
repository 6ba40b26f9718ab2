/*
 * Shared base for list adapters. It keeps the raw item list, the selected index, the last focused
 * view and the listeners for subclasses to use.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.SelectionListener;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
    public List items;
    public int selectedPosition;
    public View focusedView;
    public SelectionListener focusListener;
    public View.OnKeyListener keyListener;
    public MenuCallback clickListener;

    public BaseListAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItems(List items) {
        this.items = items;
        // Does a full refresh that rebinds every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }
}
