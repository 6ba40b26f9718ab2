/*
 * Holds an episode row's views. DetailEpisodeAdapter fills tv_title_episode and pb_episode_item
 * when it creates a holder, and every field starts null.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.MyProcessRelativeLayout;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView playingIcon;
    public TextView tv_title_episode;
    public MyProcessRelativeLayout pb_episode_item;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
