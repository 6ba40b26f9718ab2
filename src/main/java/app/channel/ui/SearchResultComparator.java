/*
 * Sorts channels ascending by sid, and on equal sid by chid; e.g. (sid 5, chid 9) comes after (sid
 * 5, chid 3).
 */
package app.channel.ui;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Search results by channel number (sid), then id. */
public final class SearchResultComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        int c = Integer.compare(a.getSid(), b.getSid());
        return c != 0 ? c : Integer.compare(a.getChid(), b.getChid());
    }
}
