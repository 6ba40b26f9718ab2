/*
 * Routes messages posted to one looper to the live or VOD page that owns it, choosing the branch
 * by the mode fixed at construction. Each branch casts owner to its page type, so the owner must
 * match the mode. Messages for unknown modes or unknown what codes are dropped. handleMessage runs
 * on the looper's thread, so the page calls happen there.
 */
package app.channel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


/** Handler of the live and VOD pages. Mode 3: the live page's handler, message 2 loads group arg1. */
public final class PageHandler extends Handler {
    public final Object owner;
    public final int mode;

    public PageHandler(Object owner, Looper looper, int mode) {
        super(looper);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode) {
            case 3:
                if (msg.what == 2) ((LiveTvFragment) owner).loadGroupChannels(msg.arg1);
                break;
            // Message 2 must carry a HashSet in its Bundle and message 3 a String in obj, or the
            // casts throw.
            case 4: {
                // the VOD page's handler (AppState.handler): 1 reload grid, 2 group tabs (Bundle ids), 3 show group arg1
                app.channel.ui.AppState page = (app.channel.ui.AppState) owner;
                if (msg.what == 1) {
                    page.reloadGrid();
                } else if (msg.what == 2) {
                    page.showGroups((java.util.HashSet) msg.getData().getSerializable(app.text.Strings.decode("", "")));
                } else if (msg.what == 3) {
                    page.showGroup(msg.arg1, (String) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }
}
