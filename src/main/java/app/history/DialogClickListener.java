/*
 * Dialog button handler shared by two restriction flows, chosen by type. Both set
 * Spark.restrictionPassed. Type 0 then updates a VOD group row and posts message 3 on
 * AppState.handler. Any other type notifies the GroupTabListener's fragment and refreshes the
 * group row.
 */
package app.history;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.beens.android.tv.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.channel.ui.AppState;
import app.channel.ui.GroupTabListener;
import views.ViewUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object holder;
    public final Object owner;
    public final int position;
    public final int type;

    /**
     * owner and holder are plain Objects whose real types depend on type: 0 expects a
     * VodGroupAdapter and a VodGroupViewHolder, other values a GroupTabListener and a View; a
     * mismatch makes the casts in onClick throw.
     */
    public DialogClickListener(Object owner, Object holder, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                Spark.restrictionPassed = true;
                VodGroupViewHolder vodGroupViewHolder = (VodGroupViewHolder) this.holder;
                vodGroupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_0);
                VodGroupAdapter vodGroupAdapter = (VodGroupAdapter) this.owner;
                vodGroupAdapter.notifyItemChanged(vodGroupAdapter.previousPosition);
                // Pending message 3 is removed first so only the newest request stays queued; it
                // carries the group position as arg1 and that group's url as obj.
                AppState.handler.removeMessages(3);
                int groupPosition = this.position;
                Message obtain = Message.obtain(AppState.handler, 3, groupPosition, 0);
                obtain.obj = ((Group) vodGroupAdapter.groupsById.get(groupPosition)).url;
                AppState.handler.sendMessage(obtain);
                return;
            default:
                Spark.restrictionPassed = true;
                GroupTabListener listener = (GroupTabListener) this.owner;
                listener.owner.onGroupUnlocked();
                ViewUtils.refresh((View) this.holder);
                listener.owner.groupAdapter.notifyItemChanged(this.position);
                return;
        }
    }
}
