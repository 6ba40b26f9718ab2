/*
 * Shows the top-level VOD groups as a vertical list of names sorted by group id. When the selected
 * row is bound, it posts that group's subgroups to the page handler as message 2. The selected row
 * is previousPosition from BaseFocusAdapter, and selectedIndex remembers which selection was last
 * posted, so rebinding the same selection does not post again. focusPosition, set by
 * FocusHighlightListener mode 3, chooses between the focused and last-focus backgrounds.
 */
package app.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashSet;

import app.view.ViewInflater;
import app.channel.ui.PageHandler;
import org.bitspark.android.beans.GroupL1;

import app.text.Strings;

public final class GroupL1VerticalAdapter extends BaseFocusAdapter {
   public final SparseArray groups;

   /**
    * Group keys in ascending order. Row position p shows groups[groupIds[p]]; e.g. keys 7, 2, 5
    * give [2, 5, 7], so row 0 shows group 2.
    */
   public final Integer[] groupIds;

   /**
    * The row whose groups were last posted; onBindViewHolder compares it with previousPosition.
    */
   public int selectedIndex = 0;

   public final PageHandler handler;

   /**
    * Every bind overwrites this with that row's id, so it names the selected group only at the
    * moment the selected row's bind calls sendGroupsMessage.
    */
   public int selectedGroupId = 0;
   public static final String TAG4 = Strings.text("", "");

   public GroupL1VerticalAdapter(SparseArray groups, FragmentActivity activity, PageHandler handler) {
      super(11);
      activity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
      this.handler = handler;
      this.groups = groups;
      HashSet ids = new HashSet();

      for(int index = 0; index < groups.size(); ++index) {
         ids.add(groups.keyAt(index));
         Strings.text("", "");
         Strings.text("", "");
         groups.keyAt(index);
      }

      // SparseArray keys are already unique, so the array has groups.size() entries, matching
      // getItemCount.
      this.groupIds = (Integer[])ids.toArray(new Integer[ids.size()]);
      Arrays.sort(this.groupIds);
      String tag = Strings.text("", "");
      StringBuilder message = new StringBuilder();
      message.append(Strings.text("", ""));
      message.append(this.groupIds.length);
      Log.i(tag, message.toString());

   }

   public final void sendGroupsMessage() {
      Handler groupHandler = this.handler;
      // Drops a groups message that has not yet been handled, so the page receives only the latest
      // selection.
      groupHandler.removeMessages(2);
      Message message = new Message();
      message.what = 2;
      Bundle bundle = new Bundle();
      String key = Strings.text("", "");
      // PageHandler in mode 4 reads this value as a HashSet.
      bundle.putSerializable(key, ((GroupL1)this.groups.get(this.selectedGroupId)).groups);
      message.setData(bundle);
      groupHandler.sendMessage(message);
      // Marks the current selection as posted.
      this.selectedIndex = this.previousPosition;
   }

   @Override
   public final int getItemCount() {
      return this.groups.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      GroupL1ViewHolder holder = (GroupL1ViewHolder)viewHolder;
      boolean selected;
      if (position == this.previousPosition) {
         selected = true;
      } else {
         selected = false;
      }

      holder.itemView.setSelected(selected);
      final int groupId = this.groupIds[position];
      // Must be set before sendGroupsMessage below, which reads it.
      this.selectedGroupId = groupId;
      StringBuilder message = new StringBuilder();
      message.append(Strings.text("", ""));
      message.append(this.groups.size());
      message.append(Strings.text("", ""));
      message.append(this.selectedGroupId);
      message.append(Strings.text("", ""));
      message.append(((GroupL1)this.groups.get(this.selectedGroupId)).name);
      Log.i(TAG4, message.toString());

      String name = ((GroupL1)this.groups.get(this.selectedGroupId)).name;
      TextView nameView = holder.nameView;
      nameView.setText(name);
      nameView.setTag(groupId);
      if (selected) {
         nameView.setTextColor(-1);
         // focusPosition is -1 while the list lacks focus, which gives the last-focus background.
         if (this.focusPosition >= 0) {
            nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
         } else {
            nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
         }

         // Only a selection not yet posted is sent; e.g. previousPosition 3 with selectedIndex 1
         // posts once and sets selectedIndex to 3.
         if (this.selectedIndex != this.previousPosition) {
            this.sendGroupsMessage();
         }
      } else {
         nameView.setTextColor(-1879048193);
         nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
      }

      // Attaches a new mode-13 click listener to the whole row on every bind.
      holder.itemView.setOnClickListener(new SelectionClickListener(13, this));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.vod_group_l1_v_item, parent, false);
      GroupL1ViewHolder holder = new GroupL1ViewHolder(view);
      holder.nameView = (TextView)view.findViewById(R.id.group_l1_v_name);
      return holder;
   }
}
