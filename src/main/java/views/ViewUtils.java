/*
 * View helpers that accept null: a null view or list makes each one do nothing, and requestFocus
 * then returns false.
 */
package views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers (the fullest of the names the program uses: views.ViewUtils, views.ViewActions, app.views.Views):
 * null-safe focus, rebinding a view, selecting a list row.
 */
public final class ViewUtils {
    public static boolean requestFocus(View view) {
        if (view == null) {
            return false;
        }
        return view.requestFocus();
    }

    public static void refresh(View view) {
        if (view != null) {
            // This only invalidates, so the view is redrawn on the next frame; no data is rebound.
            view.invalidate();
        }
    }

    public static void selectItem(RecyclerView list, int position) {
        if (list == null) {
            return;
        }
        list.scrollToPosition(position);
        // scrollToPosition takes effect on the next layout. A row not yet on screen therefore has
        // no holder here and gets no focus in this call.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
