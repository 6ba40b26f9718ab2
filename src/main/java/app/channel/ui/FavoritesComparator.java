/*
 * Orders channels by the getInit() text of their names, ignoring case, so "alpha" comes before
 * "Beta".
 */
package app.channel.ui;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** "All A–Z": channels by name. */
public final class FavoritesComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
