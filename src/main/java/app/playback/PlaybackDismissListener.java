/*
 * Runs cleanup when a dialog closes, chosen by mode. owner has to be the CountDownTimer,
 * LiveTvFragment or GroupTabListener that matches the mode, or the cast throws. Every mode other
 * than 0 and 1 takes the group listener path.
 */
package app.playback;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.channel.ui.GroupTabListener;
import app.channel.ui.LiveTvFragment;

/** Dialog closed: 0 cancels the quit countdown timer; 1 (fragment) and 2 (group listener) allow the next PIN dialog. */
public final class PlaybackDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object owner;

    public PlaybackDismissListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ((CountDownTimer) owner).cancel();
                return;
            case 1:
                ((LiveTvFragment) owner).dialogShowing = false;
                return;
            // Clears dialogShowing on the group listener's owner rather than on the listener
            // itself.
            default:
                ((GroupTabListener) owner).owner.dialogShowing = false;
        }
    }
}
