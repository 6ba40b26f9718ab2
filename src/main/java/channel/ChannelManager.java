/*
 * Keeps the app's single playback state: a live channel, or a playlist of sources with its
 * position. Both play methods record what plays, build a play bundle and send it as message 80 to
 * Spark's handler; Spark.playVideo then reads this object back, treats the liveData bundle as live
 * by identity and matches the playlist entry at position against the url. isActive, isAtEnd and
 * finish let callers walk and end the playlist.
 */
package channel;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

import app.text.Strings;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * The channel/playlist manager: play(...) asks Spark's message handler to play (message 80) and remembers what plays.
 */
public final class ChannelManager {
    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static ChannelManager instance;

    /**
     * Channel of the last live play; the live-settings rows and switches in Spark read it.
     */
    public ChannelBean currentChannel;
    public int currentGroupId;
    /**
     * Subtitle language per channel id, held as text, written by Spark's live-settings subtitle
     * choice.
     */
    public final HashMap subtitleLanguages = new HashMap();
    public List items;
    public String title;
    public int position;
    public long startTime;
    /** What is playing (the play's history entry, set by Spark.playVideo); the playlist is items. */
    public Object state;
    public String stateKey = Strings.text("", "");
    public String listKey = Strings.text("", "");
    /** The play bundle of the last channel sent: message 80 with this bundle plays live. */
    public Bundle liveData;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ChannelManager getInstance() {
        if (instance == null) instance = new ChannelManager();
        return instance;
    }

    /** Plays a live channel: message 80 with its first source, BSLIVE. */
    public void play(ChannelBean bean, Boolean live, int sourceIndex, String contentType) {
        currentChannel = bean;
        // Keeps the previous group id while the live page does not exist yet.
        if (Spark.liveTvFragment != null) currentGroupId = Spark.liveTvFragment.currentGroupId;
        // sourceIndex must be a valid index into the channel's sources, else the lookup throws.
        ChannelBean.SourcesBean source = bean.getSources().get(sourceIndex);
        Bundle bundle = new Bundle();
        bundle.putInt(Strings.text("", ""), bean.getChid());
        bundle.putInt(Strings.text("", ""), bean.getLevel());
        bundle.putString(Strings.text("", ""), String.valueOf(source.getId()));
        bundle.putString(Strings.text("", ""), bean.getName().getInit());
        bundle.putString(Strings.text("", ""), Constants.VIDEO_TYPE.BSLIVE.name());
        bundle.putString(Strings.text("", ""), contentType);
        // the keys are hidden (all ""): the last value put is the one read back, so the address goes last
        bundle.putString(Strings.text("", ""), source.getAddress());
        // liveData is set before sending, so playVideo finds this very bundle and plays it as
        // live; any other bundle, even an equal copy, is not live.
        send(liveData = bundle);
    }

    /** Plays item {@code position} of a playlist of sources. */
    public void play(List items, String title, int position, long startTime) {
        // Set before the message goes out, because playVideo reads items and position to find the
        // entry matching the url.
        this.items = items;
        this.title = title;
        this.position = position;
        this.startTime = startTime;
        // position must lie within items, and every entry must be a SourcesBean.
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) items.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(Strings.text("", ""), title);
        bundle.putString(Strings.text("", ""), source.getSubTitle());
        bundle.putLong(Strings.text("", ""), startTime);
        bundle.putString(Strings.text("", ""), Constants.VIDEO_TYPE.BSVOD.name());
        bundle.putString(Strings.text("", ""), source.getAddress());
        send(bundle);
    }

    /**
     * Spark.handler must already exist, so plays can only start after Spark.onCreate has made it.
     */
    private static void send(Bundle bundle) {
        Message message = new Message();
        message.what = 80;
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }

    /** A playlist is playing. */
    public boolean isActive() {
        // An empty list counts as inactive.
        return items != null && !items.isEmpty();
    }

    /** The playlist is at its last item. */
    public boolean isAtEnd() {
        // No list counts as the end. Example: with three items, position 2 is the end and position
        // 1 is not.
        return items == null || position >= items.size() - 1;
    }

    /**
     * Leaves currentChannel and liveData as they are; only the playlist goes.
     */
    public void finish() {
        items = null;
        position = 0;
    }
}
