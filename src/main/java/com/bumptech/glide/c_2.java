package com.bumptech.glide;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

/** Row helpers of the program's own: replace a row adapter's items, select a row. */
public final class c_2 {
    public static void E(ArrayObjectAdapter adapter, List list) {
        adapter.setItems(list);
    }

    public static void A(VerticalGridView grid, int position) {
        grid.setSelectedPosition(position);
    }
}
