/*
 * Adds a selected-row index to RecyclerView.Adapter for subclasses.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the live channel and menu adapters. */
public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    public int selectedPosition;
}
