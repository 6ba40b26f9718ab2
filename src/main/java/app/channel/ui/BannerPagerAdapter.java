/*
 * Feeds the home banner. Each page is an ImageView built in code and center-cropped, and Glide
 * loads the event's image into it. The holders keep no state, so binding a page only starts a new
 * load into the same view.
 */
package app.channel.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.bitspark.android.beans.EventBean;

/** The home banner pages: one image per event (its image URL). */
public class BannerPagerAdapter extends BannerAdapter<EventBean, RecyclerView.ViewHolder> {
    public final HomeFragment fragment;

    public BannerPagerAdapter(HomeFragment fragment, List<EventBean> events) {
        super(events);
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the image view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, EventBean event, int position, int size) {
        // The cast holds because onCreateHolder always makes an ImageView as the item view.
        Glide.with(holder.itemView.getContext()).load(event.image).into((ImageView) holder.itemView);
    }
}
