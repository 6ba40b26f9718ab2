/*
 * Click handler for VOD group rows. It moves the adapter's focus and previous positions to the
 * clicked row and refreshes the old and new rows. For a restricted group it proceeds at once when
 * Spark.restrictionPassed is set; otherwise it opens a PIN dialog whose type-0 DialogClickListener
 * sets the flag and proceeds with the same group.
 */
package app.history;

import android.os.Message;
import android.view.View;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

import app.channel.ui.AppState;
import app.dialog.PinDialogBuilder;
import app.text.Strings;

public final class GroupClickListener implements View.OnClickListener {
    public final VodGroupAdapter adapter;
    public final int position;
    public final VodGroupViewHolder holder;

    public GroupClickListener(VodGroupAdapter vodGroupAdapter, int i, VodGroupViewHolder vodGroupViewHolder) {
        this.adapter = vodGroupAdapter;
        this.position = i;
        this.holder = vodGroupViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String tag = Strings.get("", "");
        String prefix = Strings.get("", "");
        String message = prefix + this.adapter.recyclerView.getChildLayoutPosition(view) + Strings.get("", "");
        boolean debug = AppUtils.DEBUG;
        Log.i(tag, message);
        // The old row is refreshed before previousPosition changes and the new one after, so with
        // previous row 2 and a click on row 5, rows 2 and 5 both rebind.
        this.adapter.notifyItemChanged(this.adapter.previousPosition);
        this.adapter.focusPosition = this.adapter.recyclerView.getChildLayoutPosition(view);
        this.adapter.previousPosition = this.adapter.recyclerView.getChildLayoutPosition(view);
        this.adapter.notifyItemChanged(this.adapter.previousPosition);
        // The group is found by the position captured at bind time, while the positions above come
        // from the view's current layout position.
        if (((Group) this.adapter.groupsById.get(this.position)).restrictedAccess) {
            if (Spark.restrictionPassed) {
                this.adapter.notifyItemChanged(this.adapter.previousPosition);
                this.holder.typeIcon.setImageResource(R.mipmap.group_type_lock_1);
                // Removing pending message 3 leaves a single queued request carrying this group
                // position.
                AppState.handler.removeMessages(3);
                AppState.handler.sendMessage(Message.obtain(AppState.handler, 3, this.position, 0));
                return;
            }
            PinDialogBuilder builder = new PinDialogBuilder(this.adapter.activity);
            builder.clickListener = new DialogClickListener(this.adapter, this.holder, this.position, 0);
            builder.create().show();
        }
    }
}
