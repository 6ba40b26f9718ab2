/*
 * Forwards each selected banner position, together with the events list given at construction, to
 * the fragment's showBannerItem. Mode 1 and every other mode do the same.
 */
package widget;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import app.channel.ui.HomeFragment;

/** Page listener, by mode. 1: the home banner's page change shows that event (real position). */
public final class BannerPageListener implements OnPageChangeListener {
    public final HomeFragment fragment;
    public final int mode;
    public final ArrayList events;

    public BannerPageListener(HomeFragment fragment, int mode, ArrayList events) {
        this.fragment = fragment;
        this.mode = mode;
        this.events = events;
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 1:
            default:
                // This is the same list instance that was passed in, so later changes to it are
                // seen here.
                fragment.showBannerItem(position, events);
                break;
        }
    }
}
