/*
 * Handles clicks and focus changes for two lists of a live-TV fragment, and the kind fixed at
 * construction picks which: kind 1 serves group tabs and any other value serves channel items.
 * Each handler reads the view's tag, an Integer group id for groups or a ChannelBean for channels,
 * and writes the result back into the owning LiveTvFragment's shared fields such as currentGroupId
 * and dialogShowing. A click on a group with restrictedAccess selects it only after
 * Spark.restrictionPassed is set. Otherwise it opens one PIN dialog that gets this listener
 * through its click and dismiss listeners.
 */
package app.channel.ui;

import android.app.Dialog;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.history.DialogClickListener;
import app.playback.ContentType;
import app.playback.PlaybackDismissListener;

import app.dialog.PinDialogBuilder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.MenuUtils;

import app.text.Strings;

public final class GroupTabListener {
    public final int kind;
    public final LiveTvFragment owner;

    public GroupTabListener(LiveTvFragment tvFragment, int seq) {
        this.kind = seq;
        this.owner = tvFragment;
    }

    /**
     * endOffset is the adapter position that is redrawn once a restricted group has already been
     * unlocked. tabSelector is only logged for group tabs, but for channel items it is passed on
     * to selectChannel.
     */
    public void onTagClick(View tabLayout, int endOffset, Boolean tabSelector) {
        LiveTvFragment owner = this.owner;
        switch (this.kind) {
            case 1:
                String param = Strings.decode("", "");
                String msg = Strings.decode("", "") + tabSelector;
                boolean flag = AppUtils.DEBUG;
                Log.i(param, msg);
                owner.setFocusState(ContentType.DEFAULT);
                String tag = Strings.decode("", "");
                String str = String.valueOf(tabLayout.isSelected()) + Strings.decode("", "") + tabLayout.getTag();
                Log.i(tag, str);
                if (tabLayout.getTag() != null) {
                    // The tag must be an Integer here, because a tag of any other type throws
                    // ClassCastException at this cast.
                    owner.currentGroupId = ((Integer) tabLayout.getTag()).intValue();
                    // Selection goes ahead at once when there is no group map, when the id has no
                    // entry, or when the group is unrestricted. Only a known restricted group
                    // falls through to the PIN checks below.
                    if (owner.groupMap == null || owner.groupMap.get(Integer.valueOf(owner.currentGroupId)) == null || !((Group) owner.groupMap.get(Integer.valueOf(owner.currentGroupId))).restrictedAccess) {
                        owner.sendSelectMessage();
                        return;
                    }
                    if (Spark.restrictionPassed) {
                        // The restriction was already passed, so the hint counter is reset and the
                        // item at endOffset is redrawn before the group is selected.
                        LiveTvFragment.restrictedHintCount = 0;
                        owner.groupAdapter.notifyItemChanged(endOffset);
                        owner.sendSelectMessage();
                        return;
                    }

                    // dialogShowing stops a second click from opening another PIN dialog while one
                    // is up. A click that arrives while it is true is dropped without selecting
                    // anything.
                    if (!owner.dialogShowing) {
                        owner.dialogShowing = true;
                        PinDialogBuilder fixer = new PinDialogBuilder(owner.getContext());
                        fixer.clickListener = new DialogClickListener(this, tabLayout, endOffset,1);
                        Dialog dialog = fixer.create();
                        dialog.show();
                        dialog.setOnDismissListener(new PlaybackDismissListener(2, this));
                        return;
                    }
                    return;
                }
                return;
            default:
                String param2 = Strings.decode("", "");
                String msg2 = Strings.decode("", "") + tabSelector;
                boolean flag2 = AppUtils.DEBUG;
                Log.i(param2, msg2);
                // A null tag selects nothing, but any current playback is still stopped first.
                ChannelBean channel = (ChannelBean) tabLayout.getTag();

                // The shared player is stopped and the menu state is cleared before a new channel
                // is chosen, so the old stream does not keep running behind the new selection.
                if (owner.playing) {
                    owner.playing = false;
                    MenuUtils.instance.reset();
                    MenuUtils.instance.player.stop();
                    MenuUtils.instance.clear();
                }
                if (channel != null) {
                    owner.selectChannel(tabSelector, channel);
                    return;
                }
                return;
        }
    }

    /**
     * For group tabs hasFocus is ignored, and only a change of group id reselects. For channel
     * items, EPG data loads only when the item gains focus.
     */
    public void onTagFocusChange(View view, boolean hasFocus) {

        switch (this.kind) {
            case 1:

                if (view != null) {
                    //必须前后不相同
                    if (this.owner.currentGroupId != (int) (Integer) (view.getTag())) {
                        this.owner.currentGroupId = (int) (Integer) (view.getTag());
                        if (ChannelGroups.groupsByType != null && ChannelGroups.groupsByType.get(owner.currentGroupId) != null) {
                            // The group's type is stored only when ChannelGroups knows the id.
                            // Otherwise Spark.selectedGroupType keeps the previous group's value.
                            Spark.selectedGroupType = ((Group) ChannelGroups.groupsByType.get(owner.currentGroupId)).type;
                        }

                        owner.sendSelectMessage();
                        //清除焦点
                        if (this.owner.channelAdapter != null && this.owner.channelAdapter.focusedView != null) {
                            // The channel adapter's remembered item is deselected and forgotten,
                            // so no channel from the previous group stays highlighted.
                            View focused = this.owner.channelAdapter.focusedView;
                            focused.setSelected(false);
                            this.owner.channelAdapter.setFocusedView(null);

                        }


                    }
                } else {
                    // A null view is only logged, and currentGroupId is left unchanged.
                    String tag = Strings.decode("", "");
                    String msg = Strings.decode("", "");
                    boolean flag = AppUtils.DEBUG;
                    Log.i(tag, msg);
                }

                break;
            default:
                if (hasFocus) {
                    ChannelBean channel = (ChannelBean) (view.getTag());
                    if (channel != null) {
                        // EPG data is requested by the id that EpgStore maps from the channel, not
                        // by the channel bean itself.
                        int streamId = EpgStore.getEpgId(channel);
                        this.owner.loadEpg(streamId);
                    }
                }

                break;
        }
    }
}
