/*
 * Replays a chosen history entry by posting message 80 to Spark.handler with a Bundle that
 * describes it. It reads the entry at the clicked position from the adapter's items and looks up
 * the matching channel to get its level. It then packs the channel id, level, name, sub id,
 * subtitle, content type, video type name and address.
 */
package app.history;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;

import app.epg.ChannelGroups;
import app.playback.ContentType;
import app.text.Strings;

/** A history row chosen: play the entry again (message 80 from its fields). */
public final class HistoryPlayCallback implements MenuCallback {
    public final HistoryAdapter adapter;

    public HistoryPlayCallback(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, View view) {
        HistoryBean bean = adapter.items.get(position);
        // Both live and playback entries are sent as CHANNEL; every other type is sent as
        // VOD_CHANNEL.
        boolean live = bean.type == VIDEO_TYPE.BSLIVE || bean.type == VIDEO_TYPE.BSPALYBACK;
        // With no channel map loaded, or no channel for this id, the level sent is 0.
        ChannelBean channel = ChannelGroups.channelsById == null ? null : ChannelGroups.channelsById.get(bean.chid);
        Message message = new Message();
        message.what = 80;
        Bundle bundle = new Bundle();
        // The bundle keys come from Strings.text, so the reader of message 80 has to use the same
        // keys.
        bundle.putInt(Strings.text("", ""), bean.chid);
        bundle.putInt(Strings.text("", ""), channel == null ? 0 : channel.getLevel());
        bundle.putString(Strings.text("", ""), bean.name);
        bundle.putString(Strings.text("", ""), bean.subId);
        bundle.putString(Strings.text("", ""), bean.subTitle);
        bundle.putString(Strings.text("", ""), live ? ContentType.CHANNEL.name() : ContentType.VOD_CHANNEL.name());
        bundle.putString(Strings.text("", ""), bean.type.name());
        bundle.putString(Strings.text("", ""), bean.address);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }
}
