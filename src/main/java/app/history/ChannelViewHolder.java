/*
 * Holds a live channel row's type icon, name, top, programme and logo views; the constructor
 * leaves all of them null for the adapter to fill.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A live channel row (my_channel_item). */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public TextView nameView;
    public TextView topView;
    public TextView programView;
    public ImageView logoView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
