/*
 * Passes every key event on an episode row unchanged to the episode adapter's keyListener, read at
 * event time.
 */
package app.history;

import android.view.KeyEvent;
import android.view.View;

/** Episode row keys go to the adapter's keyListener. */
public final class ItemKeyEventListener implements View.OnKeyListener {
    public final DetailEpisodeAdapter adapter;
    public final int position;
    public final EpisodeViewHolder holder;

    public ItemKeyEventListener(DetailEpisodeAdapter adapter, int position, EpisodeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // With no keyListener the key is reported unhandled, so Android's default focus movement
        // applies.
        if (adapter.keyListener == null) return false;
        return adapter.keyListener.onKey(view, keyCode, event);
    }
}
