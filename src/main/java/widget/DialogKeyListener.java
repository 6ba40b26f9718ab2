/*
 * Acts only on the release of BACK, calling the settings dialog's dismissHandler and consuming the
 * event. Every other key, and the BACK press itself, go on to normal handling.
 */
package widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import tv.livesettings.SettingsDialog;

/** Back key of the live-settings dialog: a sub-page goes back to the main page, the main page closes. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final SettingsDialog settingsDialog;
    public final Dialog dialog;

    public DialogKeyListener(SettingsDialog settingsDialog, Dialog dialog) {
        this.settingsDialog = settingsDialog;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Consuming the key-up stops the Dialog's own back handling, which acts on key-up, from
        // also cancelling the dialog.
        settingsDialog.dismissHandler.invoke();
        return true;
    }
}
