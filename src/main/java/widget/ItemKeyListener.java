/*
 * Returns false for every key, so each key goes on to the row's usual handling; item is only held.
 */
package widget;

import android.view.KeyEvent;
import android.view.View;

/** Key listener of a live-settings row: lets every key through. */
public final class ItemKeyListener implements View.OnKeyListener {
    public final Object item;

    public ItemKeyListener(Object item) {
        this.item = item;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
