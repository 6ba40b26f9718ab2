/*
 * A deferred focus move. run checks the static AppState.showGroups flag and, through ViewUtils,
 * requests focus on either the page's group list or its channel list.
 */
package app.focus;

import app.channel.ui.AppState;
import views.ViewUtils;

/**
 * A focus move put off while the VOD grid loads (AppState runs it when the load ends). Mode 2: focus the VOD lists
 * (the group tabs when shown, else the grid), as key 120 does when nothing loads.
 */
public final class FocusHelper implements Runnable {
    public final AppState page;
    public final int mode;
    public final int key;

    public FocusHelper(AppState page, int mode, int key) {
        this.page = page;
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void run() {
        // Every mode, including 2, takes the same path, and key is not read here.
        switch (mode) {
            case 2:
            default:
                if (AppState.showGroups) {
                    ViewUtils.requestFocus(page.groupListView);
                } else {
                    ViewUtils.requestFocus(page.channelListView);
                }
                break;
        }
    }
}
