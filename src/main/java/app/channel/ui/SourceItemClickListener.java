/*
 * Handles a click on one entry of a DetailEpisodeAdapter: if playing is allowed, the entry at
 * index becomes trackState.currentSource, and the index and whole list go to selectSource.
 */
package app.channel.ui;

import android.view.View;

import com.beens.android.tv.R;

import app.history.DetailEpisodeAdapter;
import app.history.MenuCallback;

import org.bitspark.android.beans.ChannelBean;

import widget.ToastMaker;

public final class SourceItemClickListener implements MenuCallback {
    public final ChannelFragment fragment;
    public final DetailEpisodeAdapter sourceRequest;
    public final ChannelBean channel;

    public SourceItemClickListener(ChannelFragment fragment,
                                   DetailEpisodeAdapter sourceRequest,
                                   ChannelBean channel) {
        this.fragment = fragment;
        this.sourceRequest = sourceRequest;
        this.channel = channel;
    }

    @Override
    public void onItemClick(int index,
                              View view) {
        // When canPlay is false only a toast appears, and currentSource keeps its old value.
        if (!this.fragment.trackState.canPlay) {
            ToastMaker.make(this.fragment.getContext(), 0, this.fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }
        // index must lie within sources, or get throws before selectSource runs.
        this.fragment.trackState.currentSource = (ChannelBean.SourcesBean) this.sourceRequest.sources.get(index);
        this.fragment.trackState.selectSource(index, this.channel, this.sourceRequest.sources);
    }

}
