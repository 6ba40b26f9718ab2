/*
 * Shows video-on-demand groups in ascending id order from a private copy of the given SparseArray.
 * Each row shows the group name with a regex-matched part removed, plus a lock, favorite or no
 * icon. The row at previousPosition is drawn as selected. If the list has focus, it also gets an
 * underline and a grow-then-shrink animation; otherwise a gray underline and normal scale. When
 * the selection changes, message 3 is posted to the PageHandler with the group id and url, and
 * selectedPosition records it.
 */
package app.history;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.view.ViewInflater;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.ScaleAnimatorListener;

import app.text.Strings;
import app.channel.ui.PageHandler;

public final class VodGroupAdapter extends BaseFocusAdapter {
    public static final String TAG3 = Strings.decode("", "");
    public final FragmentActivity activity;
    /**
     * A separate SparseArray filled in the constructor, so later adds or removes on the caller's
     * array do not change this adapter's rows. The Group objects themselves are shared.
     */
    public final SparseArray groupsById = new SparseArray();
    public final PageHandler handler;
    public int selectedPosition = 0;
    /**
     * Maps each position to a group id. The keys are unique, so the set and sort give the ids in
     * ascending order.
     */
    public final ArrayList sortedGroupIds = new ArrayList();

    public VodGroupAdapter(SparseArray groups, FragmentActivity fragmentActivity, PageHandler handler) {
        super(2);
        this.activity = fragmentActivity;
        this.handler = handler;
        for (int i = 0; i < groups.size(); i++) {
            this.groupsById.put(groups.keyAt(i), (Group) groups.valueAt(i));
        }
        HashSet hashSet = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            hashSet.add(Integer.valueOf(groups.keyAt(i)));
        }
        this.sortedGroupIds.addAll(hashSet);
        Collections.sort(this.sortedGroupIds);
    }

    @Override
    public final int getItemCount() {
        return this.groupsById.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int iconRes;
        VodGroupViewHolder vodGroupViewHolder = (VodGroupViewHolder) viewHolder;
        boolean selected = position == this.previousPosition;
        if (selected) {
            int focus = this.focusPosition;
        }
        vodGroupViewHolder.itemView.setSelected(selected);
        int groupId = ((Integer) this.sortedGroupIds.get(position)).intValue();
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(TAG3, Strings.decode("", "") + this.groupsById.size() + Strings.decode("", "") + groupId + Strings.decode("", "") + ((Group) this.groupsById.get(groupId)).name);
        // String.replaceAll treats its first argument as a regular expression and deletes every
        // match from the shown name.
        String displayName = ((Group) this.groupsById.get(groupId)).name.replaceAll(Strings.decode("", ""), "");
        String url = ((Group) this.groupsById.get(groupId)).url;
        vodGroupViewHolder.typeIcon.setVisibility(View.VISIBLE);
        // As in the other group list, restriction wins over type. Only type -5 gets an icon of its
        // own here; every other type hides it.
        if (((Group) this.groupsById.get(groupId)).restrictedAccess) {
            if (Spark.restrictionPassed) {
                iconRes = R.mipmap.group_type_lock_0;
            } else {
                iconRes = R.mipmap.group_type_lock_1;
            }
            vodGroupViewHolder.typeIcon.setImageResource(iconRes);
        } else if (((Group) this.groupsById.get(groupId)).type == -5) {
            vodGroupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_favorite);
        } else {
            vodGroupViewHolder.typeIcon.setVisibility(View.GONE);
        }
        vodGroupViewHolder.nameView.setText(displayName);
        vodGroupViewHolder.nameView.setTag(Integer.valueOf(groupId));
        if (selected) {
            if (this.focusPosition >= 0) {
                vodGroupViewHolder.underline.setImageResource(R.mipmap.underline);
                // The keyed tag is stored apart from the plain tag set above, so the group id tag
                // stays in place.
                vodGroupViewHolder.nameView.setTag(R.id.scale_animator_id, Boolean.TRUE);
                // Cancels any running view animation before the new animator sequence starts.
                vodGroupViewHolder.nameView.animate().cancel();
                vodGroupViewHolder.nameView.setVisibility(View.VISIBLE);
                TextView textView = vodGroupViewHolder.nameView;
                // Two properties grow together from 1.0 to 1.25 over 220 ms, then shrink together
                // to 1.1 over 100 ms, about 320 ms in all.
                ObjectAnimator growAnimator = ObjectAnimator.ofFloat(textView, Strings.decode("", ""), 1.0f, 1.25f);
                growAnimator.setDuration(220L);
                ObjectAnimator growAnimator2 = ObjectAnimator.ofFloat(textView, Strings.decode("", ""), 1.0f, 1.25f);
                growAnimator2.setDuration(220L);
                AnimatorSet growSet = new AnimatorSet();
                growSet.playTogether(growAnimator, growAnimator2);
                ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(textView, Strings.decode("", ""), 1.25f, 1.1f);
                shrinkAnimator.setDuration(100L);
                ObjectAnimator shrinkAnimator2 = ObjectAnimator.ofFloat(textView, Strings.decode("", ""), 1.25f, 1.1f);
                shrinkAnimator2.setDuration(100L);
                AnimatorSet shrinkSet = new AnimatorSet();
                shrinkSet.playTogether(shrinkAnimator, shrinkAnimator2);
                AnimatorSet sequence = new AnimatorSet();
                sequence.playSequentially(growSet, shrinkSet);
                sequence.start();
                growSet.addListener(new ScaleAnimatorListener(textView));
            } else {
                // Without list focus, the selected row gets the gray underline and is reset to
                // normal scale, undoing any earlier enlargement.
                vodGroupViewHolder.underline.setImageResource(R.mipmap.underline_gray);
                vodGroupViewHolder.nameView.setScaleY(1.0f);
                vodGroupViewHolder.nameView.setScaleX(1.0f);
            }
            vodGroupViewHolder.nameView.setTextColor(-1);
            int lastSent = this.selectedPosition;
            int current = this.previousPosition;
            if (lastSent != current) {
                Handler handler = this.handler;
                // Removes any queued message 3, so only the latest selection is delivered.
                handler.removeMessages(3);
                // The message carries the group id in arg1 and the group's url in obj.
                Message message = Message.obtain(handler, 3, groupId, 0);
                message.obj = url;
                handler.sendMessage(message);
                // Stores the sent position, so rebinding the same selected row does not post
                // again.
                this.selectedPosition = current;
            }
        } else {
            vodGroupViewHolder.nameView.setTextColor(-1879048193);
            // A resource id of 0 clears the underline image on unselected rows.
            vodGroupViewHolder.underline.setImageResource(0);
        }
        // Each bind installs a fresh click listener carrying this row's group id and holder.
        vodGroupViewHolder.itemView.setOnClickListener(new GroupClickListener(this, groupId, vodGroupViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.vod_group_item, viewGroup, false);
        VodGroupViewHolder vodGroupViewHolder = new VodGroupViewHolder(view);
        vodGroupViewHolder.typeIcon = (ImageView) view.findViewById(R.id.group_type_icon);
        vodGroupViewHolder.nameView = (TextView) view.findViewById(R.id.group_name);
        vodGroupViewHolder.underline = (ImageView) view.findViewById(R.id.underline);
        vodGroupViewHolder.root = view.findViewById(R.id.root_vod_child);
        return vodGroupViewHolder;
    }
}
