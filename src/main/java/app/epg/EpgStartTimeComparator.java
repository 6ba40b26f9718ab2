/*
 * Orders programmes by getTime ascending; Long.compare avoids the overflow that subtracting two
 * long times could cause.
 */
package app.epg;

import java.util.Comparator;

import org.bitspark.android.beans.EpgBeans;

/** Programmes by start time, earliest first. */
public final class EpgStartTimeComparator implements Comparator<EpgBeans.EpgBean> {
    @Override
    public int compare(EpgBeans.EpgBean a, EpgBeans.EpgBean b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
