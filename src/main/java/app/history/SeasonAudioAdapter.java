/*
 * Shows a list of Menu entries in one of two layouts chosen once per adapter: viewType 0 gives
 * single-text season rows, any other value gives audio rows with separate selected and unselected
 * layouts. onCreateViewHolder builds the holder for that layout, and onBindViewHolder fills in the
 * name and marks the row at selectedPosition as selected. On each bind it attaches fresh listeners
 * that carry the row position, but only for the focus, key and click listeners the base adapter
 * has set. Audio rows always get a touch listener.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.List;

import app.view.ViewInflater;
import org.bitspark.android.beans.Menu;

public final class SeasonAudioAdapter extends BaseListAdapter {
   /**
    * Fixed at construction, so every row in one adapter uses the same layout.
    */
   public final int viewType;

   public SeasonAudioAdapter(int viewType, List items) {
      super(items);
      this.viewType = viewType;
   }

   @Override
   public final int getItemCount() {
      // Both layouts show one row per item.
      switch (this.viewType) {
         case 0:
            return this.items.size();
         default:
            return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      Menu menu;
      boolean selected;
      switch (this.viewType) {
         case 0:
            SeasonViewHolder seasonHolder = (SeasonViewHolder)viewHolder;
            // Exactly one row, the one whose position equals selectedPosition, is marked selected.
            if (this.selectedPosition == position) {
               selected = true;
            } else {
               selected = false;
            }

            if (selected) {
               // Because rows rebind as they scroll, focusedView ends up as the view of the last
               // selected row that was bound.
               this.focusedView = seasonHolder.itemView;
            }

            seasonHolder.itemView.setSelected(selected);
            menu = (Menu)this.items.get(position);
            String name = menu.getName();
            TextView itemView = seasonHolder.tv_item;
            itemView.setText(name);
            if (this.focusListener != null) {
               // A new listener is created on each bind so that a recycled view carries its
               // current position, not the position it was first bound to.
               seasonHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, position, seasonHolder, menu, 1));
            }

            if (this.keyListener != null) {
               seasonHolder.itemView.setOnKeyListener(new ItemKeyListener(2, this));
            }

            if (this.clickListener != null) {
               // The same fresh-per-bind rule applies to click handling, so clicks report the
               // row's current position.
               seasonHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 7));
            }
            break;
         default:
            AudioViewHolder audioHolder = (AudioViewHolder)viewHolder;
            menu = (Menu)this.items.get(position);
            TextView textView = audioHolder.tv_selected;
            // Both text views get the name, so whichever layout is visible shows the same label.
            textView.setText(menu.getName());
            textView = audioHolder.tv_unselected;
            textView.setText(menu.getName());
            if (this.selectedPosition == position) {
               selected = true;
            } else {
               selected = false;
            }

            audioHolder.itemView.setSelected(selected);
            View unselectedLayout = audioHolder.rl_unselected;
            View selectedLayout = audioHolder.rl_selected;
            // Only one of the two layouts is shown; e.g. with selectedPosition 2, row 2 shows the
            // selected layout and row 0 shows the unselected one.
            if (selected) {
               selectedLayout.setVisibility(View.VISIBLE);
               unselectedLayout.setVisibility(View.GONE);
            } else {
               selectedLayout.setVisibility(View.GONE);
               unselectedLayout.setVisibility(View.VISIBLE);
            }

            // Unlike the other listeners, the touch listener does not depend on a base adapter
            // field.
            audioHolder.itemView.setOnTouchListener(new ItemTouchListener(this, audioHolder, position, 3));
            if (this.clickListener != null) {
               audioHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 8));
            }

            if (this.keyListener != null) {
               audioHolder.itemView.setOnKeyListener(new ItemKeyListener(3, this));
            }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      RecyclerView.ViewHolder holder;
      if (this.viewType != 0) {
         // Audio rows need both text views and both layouts cached on the holder, because binding
         // toggles their visibility.
         View view = ViewInflater.inflate(parent, R.layout.item_vod_audio, parent, false);
         AudioViewHolder audioHolder = new AudioViewHolder(view);
         audioHolder.tv_selected = (TextView)view.findViewById(R.id.tv_selected);
         audioHolder.tv_unselected = (TextView)view.findViewById(R.id.tv_unselected);
         ImageView selectedIcon = (ImageView)view.findViewById(R.id.selected_icon);
         LinearLayout selectedLayout = (LinearLayout)view.findViewById(R.id.selected_layout);
         audioHolder.rl_selected = selectedLayout;
         LinearLayout unselectedLayout = (LinearLayout)view.findViewById(R.id.unselected_layout);
         audioHolder.rl_unselected = unselectedLayout;
         holder = audioHolder;
      } else {
         // Season rows only need their single text view.
         View view = ViewInflater.inflate(parent, R.layout.item_vod_season, parent, false);
         SeasonViewHolder seasonHolder = new SeasonViewHolder(view);
         seasonHolder.tv_item = (TextView)view.findViewById(R.id.item_tv);
         holder = seasonHolder;
      }

      return holder;
   }
}
