/*
 * Lists a channel's sources as episode rows, each showing its subtitle and a watched-progress bar
 * computed from the HistoryBean saved for that channel and source. mChannel and sources must be
 * set before the list is bound. Each bind attaches fresh click, touch, focus and key listeners
 * that carry the row position. Focus mode 5 mirrors focus into the row's selected state.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.ArrayList;

import app.epg.HistoryStore;
import app.view.ViewInflater;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.view.MyProcessRelativeLayout;

public final class DetailEpisodeAdapter extends RecyclerView.Adapter {
   public ArrayList sources;
   public View.OnKeyListener keyListener;
   public int focusIndex;
   public ChannelBean mChannel;
   public MenuCallback clickListener;

   @Override
   public final int getItemCount() {
      return this.sources.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      EpisodeViewHolder holder = (EpisodeViewHolder)viewHolder;
      ChannelBean.SourcesBean source = (ChannelBean.SourcesBean)this.sources.get(position);
      String subTitle = source.getSubTitle();
      TextView titleView = holder.tv_title_episode;
      titleView.setText(subTitle);
      // History is looked up by the channel's chid and the source id as a string. No history, or a
      // non-positive saved position, gives position 0.
      HistoryBean history = HistoryStore.findHistory(this.mChannel.getChid(), source.getId() + "");
      long lastPosition = 0L;
      if (history != null) {
         long savedPosition = history.lastPosition;
         if (savedPosition > 0L) {
            lastPosition = savedPosition;
         }
      }

      int duration;
      // A missing history or a non-positive duration gives 0, which also keeps the division below
      // from dividing by zero.
      if (history == null || (duration = history.duration) <= 0) {
         duration = 0;
      }

      MyProcessRelativeLayout progressView = holder.pb_episode_item;
      if (duration > 0) {
         // Computes percent watched in long arithmetic before narrowing to int; e.g. lastPosition
         // 1500 and duration 6000 give 150000 / 6000 = 25.
         progressView.setProgress((int) (lastPosition * 100 / duration));
      } else {
         progressView.setProgress(0);
      }
      // The row carries its SourcesBean as its tag.
      holder.itemView.setTag(source);
      holder.itemView.setOnClickListener(new ItemClickListener(this, position, 5));
      holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder, position, 0));
      holder.itemView.setOnFocusChangeListener(new FocusHighlightListener(5, this));
      holder.itemView.setOnKeyListener(new ItemKeyEventListener(this, position, holder));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.vod_new_episode_item, parent, false);
      EpisodeViewHolder holder = new EpisodeViewHolder(view);
      holder.tv_title_episode = (TextView)view.findViewById(R.id.item_tv);
      holder.pb_episode_item = (MyProcessRelativeLayout)view.findViewById(R.id.item_vod_new_episode);
      return holder;
   }
}
