/*
 * Binds episode entries, the ChannelBean.SourcesBean objects in the base class's items list, to
 * rows showing the subtitle and a playing icon. The selected row is marked selected, shows the
 * icon and is recorded in focusedView. Focus, key and click wrappers are attached only when the
 * matching base-class listener is set, while the touch wrapper is always attached.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import org.bitspark.android.beans.ChannelBean;

import app.view.ViewInflater;

public final class EpisodeAdapter extends BaseListAdapter {
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_vod_episode, viewGroup, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(inflate);
        holder.titleView = (TextView) inflate.findViewById(R.id.item_tv);
        holder.playingIcon = (ImageView) inflate.findViewById(R.id.iv_playing);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        int selected = selectedPosition;
        if (selected == i) {
            // focusedView is overwritten each time the selected position is bound, so it holds the
            // latest view for that row.
            focusedView = holder.itemView;
        }
        holder.itemView.setSelected(selected == i);
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) items.get(i);
        if (i == selectedPosition) {
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playingIcon.setVisibility(View.GONE);
        }
        String subTitle = sourcesBean.getSubTitle();
        holder.titleView.setText(subTitle);
        if (focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(this, holder, sourcesBean, i));
        }
        holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder, i, 1));
        if (keyListener != null) {
            holder.itemView.setOnKeyListener(new ItemKeyListener(0, this));
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, i, 6));
        }
    }

    public EpisodeAdapter() {
        // No argument is taken; BaseListAdapter receives null.
        super(null);
    }
}
