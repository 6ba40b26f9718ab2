/*
 * Makes a touched row request focus and returns false, so the touch is not consumed and click
 * handling still runs.
 */
package app.history;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row touch. Live group rows (position, 2, GroupAdapter): a touch focuses the row. */
public final class ItemTouchListener implements View.OnTouchListener {
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int mode;

    /**
     * The holder-less form; holder stays null.
     */
    public ItemTouchListener(int position, int mode, Object adapter) {
        this(adapter, null, position, mode);
    }

    public ItemTouchListener(Object adapter, RecyclerView.ViewHolder holder, int position, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A GroupAdapter focuses in every mode; otherwise only modes 0 to 3 focus, and other modes
        // leave focus alone.
        if (adapter instanceof GroupAdapter) {
            view.requestFocus();
            return false;
        }
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                view.requestFocus();
                return false;
            default:
                return false;
        }
    }
}
