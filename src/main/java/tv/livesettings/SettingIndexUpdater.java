/*
 * Records which setting row last changed focus by storing its index in the dialog's
 * scrollPosition, which SettingsDialog.show later uses to reselect that row.
 */
package tv.livesettings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.text.Strings;

import org.bitspark.android.beans.SettingBean;

public final class SettingIndexUpdater implements Function3 {
    public final SettingsDialog dialog;

    public SettingIndexUpdater(SettingsDialog settingsDialog) {
        this.dialog = settingsDialog;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        View v = (View) obj;
        Boolean hasFocus = (Boolean) obj2;
        SettingBean s = (SettingBean) obj3;
        Intrinsics.checkNotNullParameter(v, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(s, Strings.decode("", ""));
        SettingsDialog settingsDialog = this.dialog;
        // indexOf uses equals, and an item not in settingItems gives -1, which is clamped to 0.
        // Example: the third setting gives 2. The index is stored on both gain and loss of focus.
        int indexOf = settingsDialog.settingItems.indexOf(s);
        settingsDialog.scrollPosition = indexOf < 0 ? 0 : indexOf;
        return Unit.INSTANCE;
    }
}
