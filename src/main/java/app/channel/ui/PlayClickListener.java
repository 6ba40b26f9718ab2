/*
 * Starts playback of a channel's first source when clicked. It records that source in
 * ChannelFragment.trackState, builds the playlist from the source's season, and posts a message
 * with what 80 and the play details to Spark.handler.
 */
package app.channel.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.beens.android.tv.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.text.Strings;

import widget.ToastMaker;

public final class PlayClickListener implements View.OnClickListener {
    public final ChannelFragment fragment;
    public final ChannelBean channel;

    public PlayClickListener(ChannelFragment fragment, ChannelBean channelBean) {
        this.fragment = fragment;
        this.channel = channelBean;
    }

    @Override
    public void onClick(View view) {
        // When trackState does not allow playing, only a toast is shown and no state changes.
        if (!this.fragment.trackState.canPlay) {
            ToastMaker.make(this.fragment.getContext(), 0, this.fragment.getResources().getString(R.string.advise_delete_outdated_programs)).show();

            return;
        }
        // The first source is always taken; an empty source list makes get(0) throw.
        this.fragment.trackState.currentSource = (ChannelBean.SourcesBean) this.channel.getSources().get(0);
        this.fragment.trackState.loading = true;
        Message message = new Message();
        message.what = 80;
        ChannelBean.SourcesBean currentSource = (ChannelBean.SourcesBean) this.channel.getSources().get(0);
        String address = currentSource.getAddress();
        // With an empty address no message is sent, although currentSource and loading have
        // already been set above.
        if (!TextUtils.isEmpty(address)) {
            // Playback starts at index 0 of that season's source list.
            this.fragment.trackState.playlist(this.channel, this.channel.getSeasonSources(currentSource.getSeason()), 0);
            Bundle bundle = new Bundle();
            bundle.putInt(Strings.text("", ""), this.channel.getChid());
            bundle.putInt(Strings.text("", ""), this.channel.getLevel());
            bundle.putString(Strings.text("", ""), this.channel.getName().getInit());
            bundle.putString(Strings.text("", ""), String.valueOf(currentSource.getId()));
            bundle.putString(Strings.text("", ""), currentSource.getSubTitle());
            bundle.putString(Strings.text("", ""), this.fragment.trackState.mode.name());
            // The address prefix decides the type: a match on either prefix gives BSVOD, and
            // anything else gives STATIC.
            bundle.putString(Strings.text("", ""), (address.startsWith(Strings.text("", "")) || address.startsWith(Strings.text("", ""))) ? Constants.VIDEO_TYPE.BSVOD.name() : Constants.VIDEO_TYPE.STATIC.name());
            bundle.putString(Strings.text("", ""), address);
            message.setData(bundle);
            Spark.handler.sendMessage(message);
        }
    }
}
