/*
 * Holds a season row's text view; the constructor leaves tv_item null, so the creating adapter
 * assigns it.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_item;

    public SeasonViewHolder(View view) {
        super(view);
    }
}
