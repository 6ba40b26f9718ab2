/*
 * Shows a list of groups in a RecyclerView: each row takes a group id from orderedIds by position
 * and looks up its Group in groupsById to show the name and a type icon. Binding attaches key,
 * touch, click and long-click listeners and a GroupFocusListener. When a row gains focus while
 * active is set, that listener calls markFocused, which records the row view in focusedView.
 * Recycling a row clears any pending Glide load on its icon.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.view.ViewInflater;
import app.channel.ui.GroupTabListener;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class GroupAdapter extends GroupListAdapterBase {
    public static final String TAG = Strings.decode("", "");
    public boolean active;
    public GroupTabListener focusCallback;
    public View focusedView;
    /**
     * Keyed by Integer group id and its size sets the item count. Each lookup in onBindViewHolder
     * casts the result to Group and reads a field from it, so an id in orderedIds with no entry
     * here throws a NullPointerException.
     */
    public LinkedHashMap groupsById;
    /**
     * Maps each adapter position to a group id. Binding fills a row only when its position falls
     * inside this list.
     */
    public ArrayList orderedIds;
    public boolean pending;

    /**
     * Only selects the new view. The old row loses its selection through GroupFocusListener, which
     * calls setSelected(false) when focus leaves.
     */
    public final void markFocused(int groupId, View view) {
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(TAG, Strings.decode("", "") + view + Strings.decode("", "") + groupId);
        this.focusedView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override
    public final int getItemCount() {
        return this.groupsById.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int iconRes;
        boolean playback;
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        int absoluteAdapterPosition = groupViewHolder.getAbsoluteAdapterPosition();
        groupViewHolder.typeIcon.setVisibility(View.VISIBLE);
        // The key and long-click listeners get the holder's absolute position, while the touch and
        // click listeners get the position argument of this bind.
        groupViewHolder.itemView.setOnKeyListener(new ItemKeyListener(absoluteAdapterPosition, 4, this));
        groupViewHolder.itemView.setOnTouchListener(new ItemTouchListener(position, 2, this));
        groupViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 4));
        groupViewHolder.itemView.setOnLongClickListener(new LongClickListener(this, absoluteAdapterPosition));
        ArrayList arrayList = this.orderedIds;
        // A position at or past the end of orderedIds keeps the listeners set above but gets no
        // name, icon choice, tag or focus listener.
        if (arrayList.size() > position) {
            int groupId = ((Integer) arrayList.get(position)).intValue();
            String name = ((Group) this.groupsById.get(Integer.valueOf(groupId))).name;
            groupViewHolder.nameView.setText(name);
            // Restriction is checked before type, so a restricted group shows a lock icon whatever
            // its type. Spark.restrictionPassed picks which lock image.
            if (((Group) this.groupsById.get(Integer.valueOf(groupId))).restrictedAccess) {
                if (Spark.restrictionPassed) {
                    iconRes = R.mipmap.group_type_lock_0;
                } else {
                    iconRes = R.mipmap.group_type_lock_1;
                }
                groupViewHolder.typeIcon.setImageResource(iconRes);
            } else if (((Group) this.groupsById.get(Integer.valueOf(groupId))).type == -5) {
                groupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_favorite);
            } else {
                // For an unrestricted group, type -4 or 104 gets the playback icon and type -3
                // gets the all icon. Any other type, apart from -5 handled above, hides the icon.
                if (((Group) this.groupsById.get(Integer.valueOf(groupId))).type != -4 && ((Group) this.groupsById.get(Integer.valueOf(groupId))).type != 104) {
                    playback = false;
                } else {
                    playback = true;
                }
                if (playback) {
                    groupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_playback);
                } else if (((Group) this.groupsById.get(Integer.valueOf(groupId))).type == -3) {
                    groupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_all);
                } else {
                    groupViewHolder.typeIcon.setVisibility(View.GONE);
                }
            }
            groupViewHolder.itemView.setTag(Integer.valueOf(groupId));
            // A new focus listener is built on each bind, so it carries this row's current group
            // id and position.
            groupViewHolder.itemView.setOnFocusChangeListener(new GroupFocusListener(this, groupViewHolder, groupId, absoluteAdapterPosition));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.group_item, viewGroup, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(view);
        groupViewHolder.nameView = (TextView) view.findViewById(R.id.group_name);
        groupViewHolder.typeIcon = (ImageView) view.findViewById(R.id.group_type_icon);
        return groupViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        super.onViewRecycled(groupViewHolder);
        // Clears any Glide request still tied to the icon view before the holder is reused.
        Glide.with(groupViewHolder.itemView.getContext()).clear(groupViewHolder.typeIcon);
    }
}
