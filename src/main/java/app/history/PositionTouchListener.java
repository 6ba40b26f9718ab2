/*
 * Gives a touched live channel row focus in every mode and returns false, so the touch is not
 * consumed and the row's click still fires. Position, mode and adapter do not change this.
 */
package app.history;

import android.view.MotionEvent;
import android.view.View;

/** Live channel row touch (position, 1, ChannelAdapter): a touch focuses the row. */
public final class PositionTouchListener implements View.OnTouchListener {
    public final int position;
    public final int mode;
    public final ChannelAdapter adapter;

    public PositionTouchListener(int position, int mode, ChannelAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.requestFocus();
        return false;
    }
}
