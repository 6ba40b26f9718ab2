/*
 * Keeps three bounded queues in static fields: recent live channels, play history and cached
 * channels. The constructor loads them from Spark.cache, and store writes them back with a
 * ten-year expiry. record adds a HistoryBean when a play starts and keeps it as current, and
 * updatePosition later writes position and duration into that same bean and re-stores its queue.
 * record does nothing until the constructor has set recentChannels.
 */
package app.epg;

import android.os.Bundle;

import channel.ChannelManager;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

import static app.text.Strings.decode;

public final class HistoryStore {
    public static final String logTag = decode("", "");
    public static LimitQueue recentChannels;
    public static LimitQueue playHistory;
    public static LimitQueue channelCache;
    public static final String recentChannelsKey = decode("", "");
    public static final String playHistoryKey = decode("", "");
    public static final String channelCacheKey = decode("", "");

    public HistoryStore() {
        // Each queue is restored from cache when present, otherwise created empty with size 20, 50
        // or 100.
        Object object = Spark.cache.get(decode("", ""));
        if (object != null)
            recentChannels = (LimitQueue) object;
        else
            recentChannels = new LimitQueue(20);

        object = Spark.cache.get(decode("", ""));
        if (object != null)
            playHistory = (LimitQueue) object;
        else
            playHistory = new LimitQueue(50);

        object = Spark.cache.get(decode("", ""));
        if (object != null)
            channelCache = (LimitQueue) object;
        else
            channelCache = new LimitQueue(100);
    }

    /**
     * Returns channelCache in reversed toArray order, as a fixed-size list.
     */
    public final synchronized List getHistory() {
        return (List) toReversedList(channelCache.toArray());
    }

    /**
     * Replaces every entry with the same chid, not just the first. With no match the queue is
     * unchanged but is still re-stored.
     */
    public final synchronized void updateChannel(ChannelBean bean) {
        int i = 0;
        for (Object b : channelCache) {
            if (((ChannelBean) b).getChid() == bean.getChid()) channelCache.set(i, bean);
            i++;
        }
        Spark.cache.remove(channelCacheKey);
        // 10*365*24*60*60 = 315,360,000 seconds, which fits in an int.
        Spark.cache.put(channelCacheKey, channelCache, 10 * 365 * 24 * 60 * 60);
    }

    /**
     * Arrays.asList gives a fixed-size list, so add and remove on the result throw
     * UnsupportedOperationException.
     */
    public static List toReversedList(Object[] array) {
        List list = Arrays.asList(array);
        Collections.reverse(list);
        return list;
    }

    public static HistoryBean findHistory(int chid, String epgId) {
        HistoryBean history_;
        decode("", "");
        if (playHistory == null) return null;
        // Searched newest first, so the latest entry for the same chid and epgId wins.
        Object[] objectList = toReversedList(playHistory.toArray()).toArray();
        for (Object aObject : objectList) {
            HistoryBean history = (HistoryBean) aObject;
            if (history.chid == chid && history.subId.equals(epgId)) {
                history_ = history;
                Log.i(logTag, decode("", "") + history_.lastPosition);
                return history_;
            }
        }
        return null;
    }

    public static HistoryBean current;

    /** A play started (MainHandler 80): a new entry in recentChannels (live) or playHistory, stored. */
    public static void record(Bundle data, Constants.VIDEO_TYPE type) {
        // Without initialisation or a type nothing is recorded and current keeps its previous
        // bean.
        if (recentChannels == null || type == null) return;
        HistoryBean bean = new HistoryBean();
        bean.address = data.getString(decode("", ""));
        // a live play: its channel (the bundle's hidden keys keep only the address)
        ChannelBean channel = type == Constants.VIDEO_TYPE.BSLIVE ? ChannelManager.getInstance().currentChannel : null;
        // Live plays take chid and name from the channel manager, falling back to the bundle when
        // no current channel is set.
        bean.chid = channel != null ? channel.getChid() : data.getInt(decode("", ""));
        bean.name = channel != null ? channel.getName().getInit() : data.getString(decode("", ""));
        bean.subId = data.getString(decode("", ""));
        bean.subTitle = data.getString(decode("", ""));
        bean.type = type;
        bean.date = new Date();
        current = bean;
        // BSLIVE and BSPALYBACK go to recentChannels, every other type to playHistory;
        // updatePosition and store use the same split.
        boolean live = type == Constants.VIDEO_TYPE.BSLIVE || type == Constants.VIDEO_TYPE.BSPALYBACK;
        (live ? recentChannels : playHistory).offer(bean);
        // Re-stores only the queue that changed.
        store(live);
        Spark.handler.sendEmptyMessage(114);
    }

    /** The play stopped or ended: keep where it got to in the current entry, stored. */
    public static void updatePosition(long lastPosition, int duration) {
        // Updates the bean most recently passed to record, then rewrites the queue that bean was
        // offered to.
        if (current == null) return;
        current.lastPosition = lastPosition;
        current.duration = duration;
        store(current.type == Constants.VIDEO_TYPE.BSLIVE || current.type == Constants.VIDEO_TYPE.BSPALYBACK);
    }

    static void store(boolean live) {
        String key = live ? recentChannelsKey : playHistoryKey;
        // The entry is removed before the put, so the new queue object replaces the old one.
        Spark.cache.remove(key);
        Spark.cache.put(key, live ? recentChannels : playHistory, 10 * 365 * 24 * 60 * 60);
    }
}
