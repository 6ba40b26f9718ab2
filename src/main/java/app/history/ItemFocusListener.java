/*
 * Reports focus on a list row. When the row gains focus in mode 0 or 1, the adapter's
 * focusListener receives the row's bound position and Menu.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Menu;

/** Row focus of VodMenuAdapter (0) and the season list (1): tells the adapter's focusListener. */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final BaseListAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Menu menu;
    public final int mode;

    public ItemFocusListener(BaseListAdapter adapter, int position, RecyclerView.ViewHolder holder, Menu menu, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.menu = menu;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
            case 1:
                // Losing focus reports nothing. focusListener is read when the event fires, so
                // clearing it later stops the reports; other modes ignore focus.
                if (hasFocus && adapter.focusListener != null) {
                    adapter.focusListener.onMenuSelected(position, menu);
                }
                return;
            default:
                return;
        }
    }
}
