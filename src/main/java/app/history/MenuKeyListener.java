/*
 * Returns false for every key in every mode, so keys on a player menu row go on to default focus
 * and click handling.
 */
package app.history;

import android.view.KeyEvent;
import android.view.View;

/** Player menu row keys. Mode 0: passes every key on. */
public final class MenuKeyListener implements View.OnKeyListener {
    public final int mode;

    public MenuKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
}
