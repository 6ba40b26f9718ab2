/*
 * Sorts tags by ascending id using Integer.compare; e.g. ids 7, 2, 5 become 2, 5, 7.
 */
package app.epg;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Orders a VOD group's tags by id. */
public final class ItemComparator implements Comparator<ChannelBean.TagsBean> {
    @Override
    public int compare(ChannelBean.TagsBean a, ChannelBean.TagsBean b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
