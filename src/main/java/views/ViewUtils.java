package views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers, one class under the names the program uses (views.ViewUtils, views.ViewActions, app.views.Views):
 * null-safe focus, rebinding a view, selecting a list row.
 */
public class ViewUtils {
    public static boolean requestFocus(View view) {
        if (view == null) {
            return false;
        }
        return view.requestFocus();
    }

    public static boolean send(View view) {
        return requestFocus(view);
    }

    public static void refresh(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    public static void selectItem(RecyclerView list, int position) {
        if (list == null) {
            return;
        }
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
