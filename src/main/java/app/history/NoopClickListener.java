/*
 * Does nothing on click in any mode; setting it still makes the view clickable, unlike setting no
 * listener.
 */
package app.history;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public final int mode;

    public NoopClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            default:
                return;
        }
    }
}
