/*
 * SettingsDialog.state holds one of these; only MAIN makes back close the dialog.
 */
package tv.livesettings;

/** The pages of the live-settings dialog. */
public enum SettingsPage {
    MAIN,
    SOURCE,
    SUBTITLE,
    DISPLAY
}
