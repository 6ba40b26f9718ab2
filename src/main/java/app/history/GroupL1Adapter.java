/*
 * Lists first-level groups from a SparseArray keyed by id and shows each name in sorted id order.
 * The row at previousPosition is drawn as selected, with a focused or last-focus background chosen
 * by focusPosition. When that selection differs from the last one sent, sendGroupsMessage posts
 * the selected entry's groups to the PageHandler as message 2. selectedPosition remembers what was
 * sent, so rebinding the same selection posts nothing new.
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
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppUtils;

import app.text.Strings;
import app.channel.ui.PageHandler;

public final class GroupL1Adapter extends BaseFocusAdapter {
    public final SparseArray groupsById;
    public final PageHandler handler;
    /**
     * Maps each position to a group id. SparseArray keys are unique and ascending, so the set and
     * sort keep that order. For example, keys 3, 7 and 12 give [3, 7, 12], and position 1 binds id
     * 7.
     */
    public final Integer[] groupIds;
    public int selectedPosition = 0;
    public int currentGroupId = 0;

    static {
        Strings.decode("", "");
    }

    public GroupL1Adapter(SparseArray groups, FragmentActivity fragmentActivity, PageHandler handler) {
        super(1);
        fragmentActivity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groupsById = groups;
        HashSet hashSet = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            hashSet.add(Integer.valueOf(groups.keyAt(i)));
            Strings.decode("", "");
            Strings.decode("", "");
            groups.keyAt(i);
        }
        this.groupIds = (Integer[]) hashSet.toArray(new Integer[hashSet.size()]);
        Arrays.sort(this.groupIds);
        String tag = Strings.decode("", "");
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, Strings.decode("", "") + this.groupIds.length);
    }

    /**
     * Reads currentGroupId, which every bind overwrites, so it sends the groups of whichever row
     * was bound most recently. onBindViewHolder calls it right after setting that id for the
     * selected row.
     */
    public final void sendGroupsMessage() {
        Handler handler = this.handler;
        // Drops any message 2 still queued, so only the newest selection reaches the handler.
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable(Strings.decode("", ""), ((GroupL1) this.groupsById.get(this.currentGroupId)).groups);
        message.setData(bundle);
        handler.sendMessage(message);
        // Records the sent selection. Later binds of the same row then see selectedPosition equal
        // to previousPosition and do not send again.
        this.selectedPosition = this.previousPosition;
    }

    @Override
    public final int getItemCount() {
        return this.groupsById.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupL1ViewHolder groupL1ViewHolder = (GroupL1ViewHolder) viewHolder;
        // The row matching previousPosition is the selected one, whether or not the list has
        // focus.
        boolean selected = position == this.previousPosition;
        if (selected) {
            int focus = this.focusPosition;
        }
        groupL1ViewHolder.itemView.setSelected(selected);
        this.currentGroupId = this.groupIds[position].intValue();
        Strings.decode("", "");
        SparseArray groupsById = this.groupsById;
        groupsById.size();
        Strings.decode("", "");
        Strings.decode("", "");
        String name = ((GroupL1) groupsById.get(this.currentGroupId)).name;
        String label = ((GroupL1) groupsById.get(this.currentGroupId)).name;
        groupL1ViewHolder.nameView.setText(label);
        groupL1ViewHolder.nameView.setTag(Integer.valueOf(this.currentGroupId));
        if (selected) {
            groupL1ViewHolder.nameView.setTextColor(-1);
            // A non-negative focusPosition means the list holds focus, so the selected row uses
            // the focused background; otherwise it uses the last-focus one.
            if (this.focusPosition >= 0) {
                groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Sends only when the selection has changed since the last send.
            if (this.selectedPosition != this.previousPosition) {
                sendGroupsMessage();
            }
        } else {
            // Unselected rows get a different text color and the plain background.
            groupL1ViewHolder.nameView.setTextColor(-1879048193);
            groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }
        groupL1ViewHolder.itemView.setOnClickListener(new SelectionClickListener(12, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.vod_group_l1_item, viewGroup, false);
        GroupL1ViewHolder groupL1ViewHolder = new GroupL1ViewHolder(view);
        groupL1ViewHolder.nameView = (TextView) view.findViewById(R.id.group_l1_name);
        return groupL1ViewHolder;
    }
}
