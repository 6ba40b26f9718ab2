/*
 * Reads EPG JSON and answers lookups against the per-channel day maps held in Spark.cache, each
 * mapping a day-start timestamp to that day's programmes. parseEpgFile streams a top-level array
 * of channel objects into EpgBeans with fastjson's JSONReader. loadEpgMap fetches a channel's map,
 * findEpgById scans it for one programme, and getCurrentPrograms picks the day bucket for now to
 * return the airing programme and its successor. Start and end strings are parsed with the shared
 * static dateFormat.
 */
package app.epg;

import com.alibaba.fastjson.JSONReader;

import app.playback.Formatter;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import static app.text.Strings.decode;

public final class EpgStore {
    public static final String keyPrefix = decode("", "");
    /**
     * Combined with a channel id by loadEpgMap to form the cache key.
     */
    public static final String epgCachePrefix = decode("", "");
    public static final SimpleDateFormat dateFormat;
    /**
     * Set by the owner, not here; EpgCacheWriter reads it for logging.
     */
    public SimpleDateFormat timeFormat;

    static {
        decode("", "");
        dateFormat = new SimpleDateFormat(decode("", ""), Locale.getDefault());
    }

    /**
     * Returns null when nothing is cached under the key; any other stored type makes the cast
     * throw ClassCastException.
     */
    public static HashMap loadEpgMap(int chid) {
        String key = epgCachePrefix + chid;
        Object cached = Spark.cache.get(key);
        return cached == null ? null : (HashMap) cached;
    }

    /**
     * Scans the day lists in HashMap iteration order, which is unspecified, and returns the first
     * programme whose id equals epgId. Returns null when the channel has no map or no programme
     * matches.
     */
    public static EpgBeans.EpgBean findEpgById(int chid, String epgId) {
        HashMap map = loadEpgMap(chid);
        if (map == null) return null;
        for (Object entryObj : map.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            List<EpgBeans.EpgBean> list = (List<EpgBeans.EpgBean>) entry.getValue();
            for (EpgBeans.EpgBean bean : list) {
                if (bean.getId().equals(epgId)) return bean;
            }
        }
        return null;
    }

    /**
     * Lets a channel borrow another channel's EPG: epgSameAs 7 with chid 12 gives 7, and epgSameAs
     * 0 gives 12.
     */
    public static int getEpgId(ChannelBean channel) {
        return channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
    }

    /**
     * Returns the programme airing now followed by the next one, or null if none is found.
     */
    public static ArrayList getCurrentPrograms(int channel_id) {
        HashMap<Long, List<EpgBeans.EpgBean>> map = loadEpgMap(channel_id);
        if (map == null) return null;

        // Uses the same AppUtils.timeOffset shift that EpgCacheWriter applies to day keys.
        long now = new Date().getTime() + AppUtils.timeOffset;
        long index = 0;
        long max = 0;
        long min = 0;
        ArrayList pro = new ArrayList<>(map.keySet());
        Collections.sort(pro);

        // Finds the first day key after now; the key before it is today's bucket (index), that key
        // is max and the one two back is min. Keys [D1, D2, D3] with now inside D2 break at i=2:
        // index=D2, max=D3, min=D1. If now precedes every key, i=0 is skipped without a break and
        // i=1 picks index=D1.
        for (int i = 0; i < pro.size(); i++) {
            if ((long) pro.get(i) > now) {
                if (i - 1 >= 0) {
                    index = (long) pro.get(i - 1);
                    max = (long) pro.get(i);
                    if (i - 2 >= 0) min = (long) pro.get(i - 2);
                    break;
                }
            }
        }
        // No later key was found, so the key from Formatter.fromEnd(1, pro) is used. It is kept
        // only while it plus 24 hours is still after now; otherwise index returns to 0, a key the
        // map normally lacks, and the method returns null.
        if (index == 0 && pro.size() >= 1) {
            index = (long) Formatter.fromEnd(1, pro);
            if (index + 24 * 60 * 60 * 1000 > now) {
                if (pro.size() >= 2) min = (long) Formatter.fromEnd(2, pro);
            } else {
                index = 0;
            }
        }

        List<EpgBeans.EpgBean> maxList = map.get(index);
        if (maxList == null) return null;

        ArrayList arrayList = new ArrayList<>();
        boolean get = false;
        // Both ends are inclusive, so at a shared boundary instant the earlier programme in the
        // sorted list wins. The successor is the next item, or the first programme of the next
        // day's bucket when the current one closes the day.
        for (int i = 0; i < maxList.size(); i++) {
            if (maxList.get(i).getTime() <= now && now <= maxList.get(i).getEndTime()) {
                arrayList.add(maxList.get(i));
                if (i + 1 < maxList.size()) {
                    arrayList.add(maxList.get(i + 1));
                } else if (map.get(max) != null && !map.get(max).isEmpty()) {
                    arrayList.add(map.get(max).get(0));
                }
                get = true;
                break;
            }
        }

        if (get)
            return arrayList;

        // Covers a programme that began on the previous day and runs past midnight, since it is
        // grouped under its start day. Its successor falls back to the first programme in today's
        // bucket.
        List<EpgBeans.EpgBean> minList = map.get(min);
        if (minList == null) return null;
        for (int i = 0; i < minList.size(); i++) {
            if (minList.get(i).getTime() <= now && now <= minList.get(i).getEndTime()) {
                arrayList.add(minList.get(i));
                if (i + 1 < minList.size())
                    arrayList.add(minList.get(i + 1));
                else if (!maxList.isEmpty())
                    arrayList.add(maxList.get(0));
                get = true;
                break;
            }
        }
        if (get)
            return arrayList;
        return null;
    }

    @SneakyThrows
    public static ArrayList parseEpgFile(File file) {
        FileReader fileReader = new FileReader(file);
        JSONReader reader = new JSONReader(fileReader);
        reader.startArray();
        ArrayList<EpgBeans> beans = new ArrayList<>();
        while (reader.hasNext()) {
            reader.startObject();
            EpgBeans bean = new EpgBeans();
            while (reader.hasNext()) {
                // Every member name is read as a string. The programme array, the playback flag
                // and the id are handled, and any other value is read and discarded so the reader
                // stays aligned on the next key.
                String next = reader.readString();
                if (next.equals(decode("", ""))) {
                    reader.startArray();
                    ArrayList<EpgBeans.EpgBean> epgBeans = new ArrayList<>();
                    while (reader.hasNext()) {
                        reader.startObject();
                        EpgBeans.EpgBean epg = new EpgBeans.EpgBean();
                        while (reader.hasNext()) {
                            String innerNext = reader.readString();
                            Object object = reader.readObject();
                            // A null JSON value becomes an empty string so that toString is never
                            // called on null.
                            String v = "";
                            if (object != null) v = object.toString();
                            if (innerNext.equals(decode("", "")))
                                epg.setEndTime(dateFormat.parse(v.replace(decode("", ""), decode("", ""))).getTime());
                            if (innerNext.equals(decode("", "")))
                                epg.setId(v);
                            if (innerNext.equals(decode("", "")))
                                epg.setName(v);
                            if (innerNext.equals(decode("", "")))
                                epg.setPlaybackUrl(v);
                            else if (innerNext.equals(decode("", "")))
                                epg.setTime(dateFormat.parse(v.replace(decode("", ""), decode("", ""))).getTime());
                        }
                        reader.endObject();
                        epgBeans.add(epg);
                    }
                    reader.endArray();
                    bean.setEpg(epgBeans);
                } else if (next.equals(decode("", "")))
                    bean.setHasPlayBack(Boolean.parseBoolean(reader.readObject().toString()));
                else if (next.equals(decode("", "")))
                    bean.setId(Integer.parseInt(reader.readObject().toString()));
                else
                    reader.readObject();
            }
            beans.add(bean);
            reader.endObject();
        }
        reader.endArray();
        reader.close();
        fileReader.close();
        return beans;
    }
}
