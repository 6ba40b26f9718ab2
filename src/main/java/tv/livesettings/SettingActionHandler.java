/*
 * Function object whose mode decides how a chosen settings value is applied. Mode 0 handles a
 * subtitle position string, mode 1 a display Menu, and any other mode routes a top-level setting
 * name to a SettingsOptionHandler. Owner and state are untyped and cast per mode, so the
 * constructor arguments must match the mode used. Modes 0 and 1 close the dialog after applying
 * the choice.
 */
package tv.livesettings;

import android.content.Context;


import com.beens.android.tv.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;

import app.text.Strings;

import kotlin.Unit;

public final class SettingActionHandler implements Function1 {

    public final int mode;

    public final Object owner;

    public final Object state;

    public SettingActionHandler(Object owner, int mode, Object state) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0: {
                String str = (String) o;
                Intrinsics.checkNotNullParameter(str, Strings.decode("", ""));
                Spark spark = (Spark) owner;
                // 0 for the top position, 1 for any other choice
                int position = !str.equals(spark.getString(R.string.Top)) ? 1 : 0;
                LiveSettingsController controller = (LiveSettingsController) state;
                // The field is written before the runnable is posted, so work run later through
                // the handler sees the new value.
                controller.activity.subtitleSettings.subtitlePosition = position;
                // Saving is deferred to the activity's handler instead of done inline, while the
                // dialog closes right away.
                spark.handler.post(new SaveSettingsRunnable(controller, 16, str));
                controller.getHost().dismissDialog();
                return Unit.INSTANCE;
            }
            case 1: {
                Menu menu = (Menu) o;
                Intrinsics.checkNotNullParameter(menu, Strings.decode("", ""));
                LiveSettingsController controller = (LiveSettingsController) state;
                Spark spark = (Spark) owner;
                // The current resize mode is read so the player is only reset when the value
                // actually changes.
                int resizeMode = controller.activity.playerView.getResizeMode();
                // The original string selects resize mode 2 and any other name selects mode 1.
                // Example: the full-screen entry gives 1, and nothing is set if the player is
                // already at 1.
                if (Intrinsics.areEqual(menu.getName(), spark.getResources().getString(R.string.original))) {
                    if (2 != resizeMode) {
                        controller.activity.playerView.setResizeMode(2);
                    }
                } else if (1 != resizeMode) {
                    controller.activity.playerView.setResizeMode(1);
                }
                controller.getHost().dismissDialog();
                return Unit.INSTANCE;
            }
            default: {
                String it = (String) o;
                Intrinsics.checkNotNullParameter(it, Strings.decode("", ""));
                // In this mode owner is a SettingsHost and state is the option handler, unlike
                // modes 0 and 1.
                Context activity = ((SettingsHost) owner).activity;
                boolean isSource = it.equals(activity.getString(R.string.Source));
                SettingsOptionHandler handler = (SettingsOptionHandler) state;
                // Only the Source, Subtitles language and Display mode names reach the handler;
                // any other string is dropped.
                if (isSource) {
                    handler.invoke(it);
                } else {
                    if (it.equals(activity.getString(R.string.Subtitles_Language))) {
                        handler.invoke(it);
                    } else {
                        if (it.equals(activity.getString(R.string.Display_mode))) {
                            handler.invoke(it);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for mode 1, with the controller as state and the activity as owner.
     */
    public SettingActionHandler(LiveSettingsController state, Spark owner) {
        this.mode = 1;
        this.state = state;
        this.owner = owner;
    }
}
