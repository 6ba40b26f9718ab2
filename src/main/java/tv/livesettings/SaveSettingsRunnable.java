/*
 * In mode 16, builds a SaveSettingsCoroutine from owner (as a LiveSettingsController) and value
 * (as a String), then invokes it at once with two null arguments. Any other mode does nothing.
 */
package tv.livesettings;


/** Saves the settings (mode 16: saves the chosen subtitle position). */
public final class SaveSettingsRunnable implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object value;

    public SaveSettingsRunnable(Object owner, int mode, Object value) {
        this.owner = owner;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 16:
                new SaveSettingsCoroutine((LiveSettingsController) owner, (String) value, null).invoke(null, null);
                return;
            default:
                return;
        }
    }
}
