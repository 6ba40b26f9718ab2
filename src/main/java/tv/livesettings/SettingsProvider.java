/*
 * A Function0 whose mode picks the result. Mode 0 makes a SettingsHost for the controller's
 * activity, mode 1 is the back step of a SettingsDialog, and any other mode makes a SettingsDialog
 * for the host's activity.
 */
package tv.livesettings;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SettingsProvider implements Function0 {
    public final int mode;
    public final Object owner;

    public SettingsProvider(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return new SettingsHost(((LiveSettingsController) owner).activity);
            case 1: {
                SettingsDialog dialog = (SettingsDialog) owner;
                // Off the main page, the dialog's show is called again; on MAIN, the underlying
                // Dialog is dismissed.
                if (dialog.state != SettingsPage.MAIN) {
                    dialog.show();
                } else {
                    dialog.getDialog().dismiss();
                }
                return Unit.INSTANCE;
            }
            default:
                return new SettingsDialog(((SettingsHost) owner).activity);
        }
    }
}
