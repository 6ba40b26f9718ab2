/*
 * Reacts to focus changes on a group row, but only while the adapter's active flag is set. It
 * mirrors focus into the row's selected state, calls markFocused on gain, and forwards the change
 * to focusCallback when the position is still inside orderedIds.
 */
package app.history;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class GroupFocusListener implements View.OnFocusChangeListener {
    public final GroupAdapter adapter;
    public final GroupViewHolder holder;
    public final int groupId;
    public final int position;

    public GroupFocusListener(GroupAdapter adapter, GroupViewHolder holder, int groupId, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupId = groupId;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean logEnabled = AppUtils.DEBUG;
        // This log casts the row's context to Spark, so the row must live in a Spark context or a
        // ClassCastException is thrown. The log runs even when the adapter is inactive.
        Log.i(Strings.decode("", ""), Strings.decode("", "") + hasFocus + Strings.decode("", "") + view + Strings.decode("", "") + ((Spark) holder.itemView.getContext()).getCurrentFocus());
        GroupAdapter adapter = this.adapter;
        if (adapter.active) {
            view.setSelected(hasFocus);
            if (hasFocus) {
                adapter.markFocused(groupId, view);
                Log.i(Strings.decode("", ""), Strings.decode("", "") + view);
            }
            // position was captured when the row was bound. If orderedIds has since shrunk below
            // it, the callback is skipped.
            if (position < adapter.orderedIds.size()) {
                adapter.focusCallback.onTagFocusChange(view, hasFocus);
            }
        }
    }
}
