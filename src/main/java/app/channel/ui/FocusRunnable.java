/*
 * Moves scroll or focus on the live page's channel list; it is posted on the list so that rows
 * exist when it runs, and mode picks the action.
 */
package app.channel.ui;

import focus.FocusUtils;

/** Channel list focus, posted on the list: 0 scroll to the playing row, 1/2 focus the marked row, 3 focus the playing row. */
public final class FocusRunnable implements Runnable {
    public final LiveTvFragment fragment;
    public final int mode;

    public FocusRunnable(LiveTvFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // When no row is selected the result is negative, and max turns it into row 0.
                fragment.channelList.scrollToPosition(Math.max(0, fragment.channelAdapter.findSelectedPosition()));
                break;
            case 1:
            case 2:
                // Modes 1 and 2 both refocus the view the adapter last marked.
                FocusUtils.focusView(fragment.channelAdapter.focusedView);
                break;
            default:
                // Mode 3 and any other mode focus the selected row, or row 0 when none is
                // selected.
                FocusUtils.focusAt(fragment.channelList, fragment.channelAdapter,
                        Math.max(0, fragment.channelAdapter.findSelectedPosition()));
                break;
        }
    }
}
