/*
 * Static pass-throughs to Leanback's adapter item replacement and grid selection, with no checks
 * of their own.
 */
package tv.livesettings;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

/** Row helpers of the settings dialog: replace a row adapter's items, select a row. */
public final class SettingRows {
    public static void setItems(ArrayObjectAdapter adapter, List list) {
        adapter.setItems(list);
    }

    public static void selectRow(VerticalGridView grid, int position) {
        grid.setSelectedPosition(position);
    }
}
