/*
 * Tells the episode adapter's focusListener which source gained focus, along with its position.
 * Only a focus gain is reported and a null focusListener is skipped; losing focus does nothing.
 */
package app.history;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** Episode row focus: tells the adapter's focusListener. */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final EpisodeViewHolder holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public EpisodeFocusListener(EpisodeAdapter adapter, EpisodeViewHolder holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && adapter.focusListener != null) {
            adapter.focusListener.onMenuSelected(position, source);
        }
    }
}
