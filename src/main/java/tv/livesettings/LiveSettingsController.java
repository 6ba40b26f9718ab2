package tv.livesettings;

import org.bitspark.android.Spark;

import j9.Intrinsics;

import app.text.Strings;

public final class LiveSettingsController {
    public final Spark activity;
    public final w8.i_2 hostLazy;
    public final SettingsOptionHandler settingsHandler;

    public LiveSettingsController(Spark activity) {
        Intrinsics.f(activity, Strings.decode("", ""));
        this.activity = activity;
        this.hostLazy = new w8.i_2(new SettingsProvider(0, this));
        this.settingsHandler = new SettingsOptionHandler(0, this);
        activity.settingsButton.setOnClickListener(new SettingsButtonClickListener(1, this));
    }

    public final SettingsHost getHost() {
        return (SettingsHost) this.hostLazy.getValue();
    }
}
