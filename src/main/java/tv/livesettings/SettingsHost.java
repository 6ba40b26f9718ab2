/*
 * Owns the SettingsDialog for an activity and closes it on request. The dialog is built lazily, on
 * the first call to getSettingsDialog or dismissDialog.
 */
package tv.livesettings;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.text.Strings;

public final class SettingsHost {
    public final Activity activity;
    public final Lazy dialogLazy;

    public SettingsHost(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, Strings.decode("", ""));
        this.activity = activity;
        this.dialogLazy = LazyKt.lazy(new SettingsProvider(2, this));
    }

    public final void dismissDialog() {
        SettingsDialog settingsDialog = getSettingsDialog();
        // Checking the field first avoids getDialog's exception when it is null. dismiss runs only
        // while the dialog is showing, so repeated calls do nothing.
        if (settingsDialog.dialog != null && settingsDialog.getDialog().isShowing()) {
            settingsDialog.getDialog().dismiss();
        }
    }

    public final SettingsDialog getSettingsDialog() {
        return (SettingsDialog) this.dialogLazy.getValue();
    }
}
