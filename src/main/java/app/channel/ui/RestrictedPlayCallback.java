/*
 * Starts playback of the stored channel when its dialog button is pressed. Used as
 * PinDialogBuilder's clickListener, it runs only after the typed PIN matches.
 */
package app.channel.ui;

import android.content.DialogInterface;

import app.playback.ContentType;
import channel.ChannelManager;
import org.bitspark.android.beans.ChannelBean;

/** Right PIN for a level-18 channel: plays it. */
public final class RestrictedPlayCallback implements DialogInterface.OnClickListener {
    public final LiveTvFragment fragment;
    public final ChannelBean bean;

    public RestrictedPlayCallback(LiveTvFragment fragment, ChannelBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The content type is passed as the enum constant's name string.
        ChannelManager.getInstance().play(bean, Boolean.TRUE, 0, ContentType.CHANNEL.name());
    }
}
