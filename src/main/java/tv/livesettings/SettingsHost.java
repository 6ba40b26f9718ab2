package tv.livesettings;

import android.app.Activity;

import j9.Intrinsics;

import app.text.Strings;

public final class SettingsHost {
    public final Activity activity;
    public final w8.i_2 dialogLazy;

    public SettingsHost(Activity activity) {
        Intrinsics.f(activity, Strings.decode("", ""));
        this.activity = activity;
        this.dialogLazy = new w8.i_2(new SettingsProvider(2, this));
    }

    public final void dismissDialog() {
        SettingsDialog settingsDialog = getSettingsDialog();
        if (settingsDialog.dialog != null && settingsDialog.getDialog().isShowing()) {
            settingsDialog.getDialog().dismiss();
        }
    }

    public final SettingsDialog getSettingsDialog() {
        return (SettingsDialog) this.dialogLazy.getValue();
    }
}
