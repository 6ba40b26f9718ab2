/*
 * Fills the banner with placeholder pages before real events arrive, showing each event's imageRes
 * on its page. The page view must be an ImageView, since the holder's itemView is cast to one.
 */
package app.channel.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.bitspark.android.beans.EventBean;

/** The banner before events load: one page per placeholder event (its image resource). */
public final class PlaceholderBannerAdapter extends BannerPagerAdapter {
    public PlaceholderBannerAdapter(HomeFragment fragment, List<EventBean> events) {
        super(fragment, events);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, EventBean event, int position, int size) {
        ((ImageView) holder.itemView).setImageResource(event.imageRes);
    }
}
