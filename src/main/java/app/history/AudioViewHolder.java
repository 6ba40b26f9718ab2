/*
 * Holds the text and container views for a row's selected and unselected looks. All four start
 * null until the creating adapter assigns them.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_selected;
    public TextView tv_unselected;
    public View rl_selected;
    public View rl_unselected;

    public AudioViewHolder(View view) {
        super(view);
    }
}
