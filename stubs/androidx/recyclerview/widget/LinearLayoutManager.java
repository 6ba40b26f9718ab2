// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: orientation (0 horizontal, 1 vertical) of the list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, 1, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored.
        this.orientation = orientation;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            // The offset is ignored; the item is only brought into view.
            recyclerView.scrollToPosition(position);
        }
    }
}
