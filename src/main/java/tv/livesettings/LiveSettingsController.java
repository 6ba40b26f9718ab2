/*
 * Connects the Spark activity to the live settings UI. It installs a click listener on the
 * activity's settings button and keeps a SettingsOptionHandler. Its SettingsHost is created
 * lazily, so nothing is built until getHost is first called.
 */
package tv.livesettings;

import org.bitspark.android.Spark;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.text.Strings;

public final class LiveSettingsController {
    public final Spark activity;
    public final Lazy hostLazy;
    public final SettingsOptionHandler settingsHandler;

    public LiveSettingsController(Spark activity) {
        Intrinsics.checkNotNullParameter(activity, Strings.decode("", ""));
        this.activity = activity;
        // Kotlin's default lazy is synchronized, so the host is built once. getHost casts the
        // value, so the provider must yield a SettingsHost.
        this.hostLazy = LazyKt.lazy(new SettingsProvider(0, this));
        this.settingsHandler = new SettingsOptionHandler(0, this);
        activity.settingsButton.setOnClickListener(new SettingsButtonClickListener(1, this));
    }

    public final SettingsHost getHost() {
        return (SettingsHost) this.hostLazy.getValue();
    }
}
