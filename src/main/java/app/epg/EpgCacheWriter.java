/*
 * Runs on its own thread to turn an EPG file into per-channel day tables in Spark.cache.
 * EpgStore.parseEpgFile reads the file. Each channel's programmes are sorted by start time and
 * grouped into a map from day-start timestamp to that day's programmes. The channel's cache entry
 * is then replaced with the map. Spark.handler gets message 301 only when the whole pass succeeds,
 * and message 30 after every run, including failed ones.
 */
package app.epg;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playback.SparkSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import static app.text.Strings.decode;

/**
 * Parses an EPG file and caches each channel's programmes grouped by day.
 */
public final class EpgCacheWriter extends Thread {
    /**
     * Used here only for its timeFormat, which must be set before the thread starts because the
     * log call that uses it sits outside the try block.
     */
    public final EpgStore owner;
    public final File file;

    /**
     * Only stores its arguments; the work happens when the caller invokes start(), which runs
     * run() on the new thread.
     */
    public EpgCacheWriter(EpgStore owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override public final void run() {
        // Logs the JVM's total memory twice, once as a long and once cast to int.
        long total = Runtime.getRuntime().totalMemory();
        Log.i(decode("", ""), decode("", "") + total + decode("", "") + (int) total);

        // The start of the next day on the offset clock: now plus AppUtils.timeOffset plus 24
        // hours, truncated by AppUtils.dayStart. Here it is only logged.
        long expires = AppUtils.dayStart(new Date().getTime() + AppUtils.timeOffset + 24L * 60 * 60 * 1000);
        Log.i(decode("", ""), decode("", "") + owner.timeFormat.format(expires) + "");
        try {
            long start = new Date().getTime();
            ArrayList<EpgBeans> parsed = EpgStore.parseEpgFile(file);
            for (int i = 0; i < parsed.size(); i++) {
                Map<Long, List<EpgBeans.EpgBean>> day = new HashMap<>();
                List<EpgBeans.EpgBean> current = new ArrayList<>();
                List<EpgBeans.EpgBean> programs = parsed.get(i).getEpg();
                // Sorts the channel's list in place. The grouping below needs each day's
                // programmes to be contiguous; unsorted input could start a day's group twice, and
                // the later put would overwrite the earlier list.
                Collections.sort(programs, new EpgStartTimeComparator());
                // Zero means no group has started yet, so the first programme never flushes an
                // empty list.
                long currentKey = 0;
                // Programmes are sorted by start time; group them by the day they start in
                for (int bean = 0; bean < programs.size(); bean++) {
                    String name = SparkSettings.code;
                    // Example: programmes starting D 22:00, D 23:30 and D+1 01:00 give D → [22:00,
                    // 23:30], and D+1 → [01:00] after the flush below.
                    long key = AppUtils.dayStart(programs.get(bean).getTime());
                    if (currentKey != key) {
                        if (currentKey != 0) {
                            day.put(currentKey, current);
                            current = new ArrayList<>();
                        }
                        current.add(programs.get(bean));
                        currentKey = key;
                    } else {
                        current.add(programs.get(bean));
                    }
                }
                // Stores the last open group, since the loop only stores a group when the next day
                // begins.
                if (current.size() > 0) day.put(currentKey, current);
                // A channel with no programmes leaves its existing cache entry untouched.
                if (day.size() > 0) {
                    Spark.cache.remove(decode("", "") + parsed.get(i).getId());
                    // Cache expiry is given in seconds, so the millisecond setting is divided by
                    // 1000.
                    Spark.cache.put(decode("", "") + parsed.get(i).getId(), day, SparkSettings.cacheExpiryMs / 1000);
                }
            }
            Spark.handler.sendEmptyMessage(301);
            Log.i(decode("", ""), decode("", "") + (new Date().getTime() - start));
        } catch (Exception e) {
            Log.i(decode("", ""), decode("", ""));
            e.printStackTrace();
        }
        // Sent after both success and failure, because it sits outside the try block.
        Spark.handler.sendEmptyMessage(30);
    }
}
