package app.channel.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.bitspark.android.beans.EventBean;

/** The banner before events load: one page per placeholder event (its image resource). */
public final class PlaceholderBannerAdapter extends BannerAdapter<EventBean, RecyclerView.ViewHolder> {
    public final HomeFragment fragment;

    public PlaceholderBannerAdapter(HomeFragment fragment, List<EventBean> events) {
        super(events);
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, EventBean event, int position, int size) {
        ((ImageView) holder.itemView).setImageResource(event.imageRes);
    }
}
