/*
 * Runs one delayed view step picked by mode. target must be a TextView for mode 21 and a
 * HomeFragment for mode 22; other modes do nothing.
 */
package tasks;

import android.view.View;
import android.widget.TextView;

import app.channel.ui.HomeFragment;

/** Delayed view steps, by mode. 21: marquee on the banner title (selected). 22: focus brand item 0. */
public final class TextRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TextRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            // Selecting the TextView is what lets marquee-ellipsized text start scrolling.
            case 21:
                ((TextView) target).setSelected(true);
                break;
            case 22: {
                HomeFragment fragment = (HomeFragment) target;
                View item = fragment.rv_brand.getLayoutManager().findViewByPosition(0);
                // findViewByPosition returns null while row 0 is not laid out, and then no focus
                // is requested.
                if (item != null) {
                    item.requestFocus();
                }
                break;
            }
            default:
                break;
        }
    }
}
