/*
 * Holds the name view of a first-level VOD tab; the constructor leaves nameView null, so the
 * creating adapter assigns it.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A first-level VOD tab (row or column): its name. */
public final class GroupL1ViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public GroupL1ViewHolder(View view) {
        super(view);
    }
}
