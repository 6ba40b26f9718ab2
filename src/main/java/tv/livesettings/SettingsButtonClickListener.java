/*
 * In mode 1, fetches the controller's host and its settings dialog, wires the dialog's five
 * callbacks from the controller, its activity and its settings handler, and shows the dialog.
 * Other modes ignore the click.
 */
package tv.livesettings;

import android.view.View;


/** Click listener of the settings button (mode 1: the live settings button opens the settings dialog). */
public final class SettingsButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public SettingsButtonClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1: {
                LiveSettingsController controller = (LiveSettingsController) this.owner;
                // The host and dialog are looked up on every click, and the callbacks are
                // reassigned each time before showing.
                SettingsHost host = controller.getHost();
                SettingsDialog dialog = host.getSettingsDialog();
                dialog.settingCallback = new SettingActionHandler(host, 2, controller.settingsHandler);
                dialog.menuCallback = new SettingActionHandler(controller, controller.activity);
                dialog.displayCallback = new SettingActionHandler(controller.activity, 0, controller);
                dialog.sourceCallback = controller.activity.sourceSwitch;
                dialog.subtitleCallback = controller.activity.subtitleSwitch;
                // Both show calls run: first the dialog's own show, then show on the Dialog
                // returned by getDialog.
                dialog.show();
                dialog.getDialog().show();
                return;
            }
            default:
                return;
        }
    }
}
