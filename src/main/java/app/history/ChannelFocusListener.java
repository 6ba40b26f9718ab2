/*
 * Reacts to focus on a live channel row only while the adapter is visible. It mirrors focus into
 * the row's selected state, records the row as focused, and forwards both gains and losses to the
 * adapter's presenter.
 */
package app.history;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** Live channel row focus: while the list is active, marks the row and tells the page (EPG of the channel). */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelAdapter adapter;
    public final int position;
    public final ChannelBean channel;

    public ChannelFocusListener(ChannelAdapter adapter, int position, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // While the adapter is hidden, focus changes are ignored and the row's selected state is
        // left as it was.
        if (adapter.visible) {
            view.setSelected(hasFocus);
            // Only a gain updates the focused view, so it still names the last focused row after
            // focus leaves the list.
            if (hasFocus) adapter.setFocusedView(view);
            adapter.presenter.onTagFocusChange(view, hasFocus);
        }
    }
}
