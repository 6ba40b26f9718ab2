/*
 * Long-click handler for ChannelAdapter rows. It sets the adapter's longPressed flag, logs the
 * owning fragment's focusState, and passes the pressed channel and the position captured at bind
 * time to LiveTvFragment.toggleFavorite.
 */
package app.history;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import app.channel.ui.GroupTabListener;
import app.channel.ui.LiveTvFragment;
import app.text.Strings;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter holder;
    public final int position;

    public ChannelLongClickListener(ChannelAdapter channelAdapter, int i) {
        this.holder = channelAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.holder.longPressed = true;
        GroupTabListener presenter = this.holder.presenter;
        String tag = Strings.get("", "");
        String prefix = Strings.get("", "");
        LiveTvFragment fragment = presenter.owner;
        String message = prefix + fragment.focusState;
        boolean debug = AppUtils.DEBUG;
        Log.i(tag, message);
        // The channel comes from the tag ChannelAdapter sets while binding; a view without a tag
        // skips the call.
        ChannelBean channel = (ChannelBean) view.getTag();
        if (channel != null) {
            fragment.toggleFavorite(channel, this.position);
        }
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click.
        return true;
    }
}
