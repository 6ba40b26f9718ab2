/*
 * Turns the channel-info answer for a clicked VOD item into a play verdict. The body is parsed
 * with fastjson and counts only when it names the same chid as the clicked channel. The verdict is
 * written to three places, and both outcomes must keep all three in step: channelChecks for later
 * detail pages, playbackInfo, and the shared TrackState.canPlay.
 */
package app.channel.ui;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.text.Strings;

/**
 * The access check of a clicked VOD item (channel info GET): the item may play when the server answers with its
 * channel; the verdict is kept in channelChecks (by chid) and in playbackInfo.allowed.
 */
public final class ChannelResponseCallback extends StringCallback {
    public final AppState page;
    public final String chid;
    public final ChannelBean channel;
    public final int position;

    public ChannelResponseCallback(AppState page, String chid, ChannelBean channel, int position) {
        this.page = page;
        this.chid = chid;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onSuccess(Response response) {
        boolean allowed;
        try {
            ChannelBean bean = JSON.parseObject((String) response.body(), ChannelBean.class);
            // A null parse result or a different chid counts as refused.
            allowed = bean != null && bean.getChid() == channel.getChid();
        } catch (Exception e) {
            // A body that does not parse is also refused.
            allowed = false;
        }
        // Stored under the chid string, the key ChannelFragment builds from getChid.
        page.channelChecks.put(chid, allowed);
        page.playbackInfo.allowed = allowed;
        page.trackState.canPlay = allowed;
        Log.i(AppState.logTag, Strings.decode("", "") + allowed);
    }

    @Override
    public void onError(Response response) {
        // A failed request is remembered as refused, so a detail page opened later for this chid
        // starts blocked.
        page.channelChecks.put(chid, false);
        page.playbackInfo.allowed = false;
        page.trackState.canPlay = false;
    }
}
