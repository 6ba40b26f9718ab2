/*
 * Hands every key on a live channel row straight to the onKey of the owner behind the channel
 * adapter's presenter, read when the key arrives. Position and mode do not change the route.
 */
package app.history;

import android.view.KeyEvent;
import android.view.View;

/** Live channel row keys (position, 3, ChannelAdapter) go to the live page's onKey. */
public final class PositionKeyListener implements View.OnKeyListener {
    public final int position;
    public final int mode;
    public final ChannelAdapter adapter;

    public PositionKeyListener(int position, int mode, ChannelAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return adapter.presenter.owner.onKey(view, keyCode, event);
    }
}
