/*
 * Orders group beans by ascending group id; the mode picks the order, and only one order exists.
 */
package app.sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/** Sort orders by mode. 4: VOD groups by group id. */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 4:
            default:
                // Every mode compares group_id; both objects must be GroupBeanModel or the cast
                // throws, and Integer.compare cannot overflow as a subtraction could.
                return Integer.compare(((GroupBeanModel) a).group_id, ((GroupBeanModel) b).group_id);
        }
    }
}
