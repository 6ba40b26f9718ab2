/*
 * Sends row key events to whoever handles them. A GroupAdapter owner always goes to its focus
 * callback's owner. Modes 0 to 3 go to a BaseListAdapter's keyListener. Mode 4 moves focus from
 * the first season source up to its tab.
 */
package app.history;

import android.view.KeyEvent;
import android.view.View;

/** Row keys: live group rows (position, 4, GroupAdapter) go to the live page's onKey. */
public final class ItemKeyListener implements View.OnKeyListener {
    public final int position;
    public final int mode;
    public final Object owner;

    public ItemKeyListener(int position, int mode, Object owner) {
        this.position = position;
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * For rows whose position is not needed; -1 marks it as unknown.
     */
    public ItemKeyListener(int mode, Object owner) {
        this(-1, mode, owner);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checked before the mode, so for a GroupAdapter owner the mode has no effect.
        if (owner instanceof GroupAdapter) {
            return ((GroupAdapter) owner).focusCallback.owner.onKey(view, keyCode, event);
        }
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3: {
                View.OnKeyListener keyListener = ((BaseListAdapter) owner).keyListener;
                return keyListener != null && keyListener.onKey(view, keyCode, event);
            }
            case 4: {
                app.channel.ui.ChannelPagerAdapter pages = (app.channel.ui.ChannelPagerAdapter) owner;
                int page = pages.pager.getCurrentItem();
                // Only the press of UP counts, and only on the first entry; sources are fetched
                // with page + 1, so page 0 reads sources 1.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                        && pages.channel.getSeasonSources(page + 1).indexOf(view.getTag()) == 0) {
                    // Focus jumps to the current page's tab and the key is consumed; any other key
                    // or entry is left to the list's own focus search.
                    pages.host.tabLayout.getTabAt(page).getView().requestFocus();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
