/*
 * Holds a history row's name, current-program and visit-time views; the constructor sets none, so
 * the creating adapter assigns them.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView historyName;
    public TextView programNow;
    public TextView visitAt;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
