package app.epg;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    public final synchronized List getHistory() {
        return (List) toReversedList(channelCache.toArray());
    }

    public final synchronized void updateChannel(ChannelBean bean) {
        int i = 0;
        for (Object b : channelCache) {
            if (((ChannelBean) b).getChid() == bean.getChid()) channelCache.set(i, bean);
            i++;
        }
        Spark.cache.remove(channelCacheKey);
        Spark.cache.put(channelCacheKey, channelCache, 10 * 365 * 24 * 60 * 60);
    }

    public static List toReversedList(Object[] array) {
        List list = Arrays.asList(array);
        Collections.reverse(list);
        return list;
    }

    public static HistoryBean findHistory(int chid, String epgId) {
        HistoryBean history_;
        decode("", "");
        if (playHistory == null) return null;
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
}
