/*
 * Handles a click on a VOD grid item. It moves the adapter's selection highlight, records the
 * channel mode and the clicked view in AppState, tells the adapter's listener, and then sets
 * whether the channel may play. That permission comes from AppState.channelChecks when the chid is
 * cached; otherwise a channel-info request is sent and its response goes to
 * ChannelResponseCallback.
 */
package app.history;

import android.view.View;

import app.channel.ui.ChannelInfoPlayer;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.channel.ui.AppState;
import app.channel.ui.ChannelResponseCallback;
import app.epg.AuthManager;
import app.epg.ServerUrls;
import app.playback.AppEnvironment;
import app.playback.ContentType;
import app.text.Strings;

public final class GridItemClickListener implements View.OnClickListener {
    public final ChannelListAdapter adapter;
    public final int position;
    public final VodChannelViewHolder holder;
    public final ChannelBean channel;

    public GridItemClickListener(ChannelListAdapter adapter, int position, VodChannelViewHolder holder, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // focusBackground
        int prevPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Both the old and the new row are rebound so the highlight moves; clicking the same row
        // again makes both calls redraw that one row.
        adapter.notifyItemChanged(prevPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        AppState.currentMode = ContentType.CHANNELS;
        AppState.focusedView = holder.itemView;
        // Without a listener nothing else runs, including the permission check.
        if(adapter.listener != null) {
            // The listener runs before playbackInfo.allowed is updated below, so it sees the
            // previous value.
            adapter.listener.onItemClick(position, view);
            ChannelInfoPlayer player = adapter.player;
            if (player == null) {
                // do nothing
            } else {
                AppState playerView = (AppState) player.captured;
                // Reset to true first, then overwritten from the cache when the chid is known.
                playerView.playbackInfo.allowed = true;
                String touchedChid = String.valueOf(channel.getChid());
                if (playerView.channelChecks.containsKey(touchedChid)) {
                    // Takes the cached answer keyed by the chid string; e.g. chid 42 with
                    // channelChecks {"42": false} sets false and sends no request. A null cached
                    // value also gives false.
                    playerView.playbackInfo.allowed = (Boolean.TRUE.equals(playerView.channelChecks.get(touchedChid)));
                    Log.i(AppState.logTag, Strings.decode("", ""));
                } else {
                    String ch = AuthManager.appendToken(AuthManager.resolveUrl(ServerUrls.channelInfo) + Strings.decode("", "") + channel.getChid());
                    try {
                        // Requests still tagged with the page are cancelled first, so only the
                        // channel-info response for the most recent click is delivered; NO_CACHE
                        // forces a network fetch each time.
                        OkGo.getInstance().cancelTag(playerView);
                        OkGo.<String>get(ch)
                                .removeHeader(Strings.decode("", ""))
                                .headers(Strings.decode("", ""), AppEnvironment.userAgent)
                                .tag(playerView)
                                .cacheMode(CacheMode.NO_CACHE)
                                .execute(new ChannelResponseCallback(playerView, touchedChid, channel, position));
                    } catch (Exception e) {
                        // A failure while setting up the request is logged and not rethrown, so
                        // the click still completes.
                        Log.i(AppState.logTag, Strings.decode("", ""));
                    }
                }
            }
        }
    }
}
