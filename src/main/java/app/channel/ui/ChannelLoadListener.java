/*
 * Handles an episode click on a season page. It refuses with a toast when TrackState.canPlay is
 * false; otherwise it records the clicked source as current and has TrackState play that index
 * from the pager's channel and the page's source list.
 */
package app.channel.ui;

import android.view.View;

import com.beens.android.tv.R;

import org.bitspark.android.beans.ChannelBean;

import app.history.DetailEpisodeAdapter;
import app.history.MenuCallback;
import widget.ToastMaker;

/** Episode click on a season page: play that episode of the pager's item. */
public final class ChannelLoadListener implements MenuCallback {
    public final ChannelPagerAdapter pagerAdapter;
    public final DetailEpisodeAdapter adapter;

    public ChannelLoadListener(ChannelPagerAdapter pagerAdapter, DetailEpisodeAdapter adapter) {
        this.pagerAdapter = pagerAdapter;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int index, View view) {
        ChannelFragment fragment = pagerAdapter.host;
        if (!fragment.trackState.canPlay) {
            // The refusal message comes from a string resource, and nothing in the state changes.
            ToastMaker.make(fragment.getContext(), 0, fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();
            return;
        }
        // Set before selectSource, so the source is already current when playback starts;
        // ChannelFragment uses it to reopen the right season.
        fragment.trackState.currentSource = (ChannelBean.SourcesBean) adapter.sources.get(index);
        fragment.trackState.selectSource(index, pagerAdapter.channel, adapter.sources);
    }
}
