package androidx.appcompat.app;

import tv.livesettings.LiveSettingsController;
import tv.livesettings.SaveSettingsCoroutine;

/** Runnable of the program's own (mode 16: saves the chosen subtitle position). */
public final class m0_2 implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object arg;

    public m0_2(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 16:
                new SaveSettingsCoroutine((LiveSettingsController) owner, (String) arg, null).invoke(null, null);
                return;
            default:
                return;
        }
    }
}
