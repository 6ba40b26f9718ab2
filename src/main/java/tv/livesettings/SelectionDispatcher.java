/*
 * Routes a click on a settings row to the matching callback on a SettingsDialog. The mode picks
 * both the item type and the callback. Each callback field may be null, in which case the click
 * only has its local effects. SettingsDialog creates one dispatcher per presenter, with modes 0 to
 * 4.
 */
package tv.livesettings;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.text.Strings;

import kotlin.Unit;

public final class SelectionDispatcher implements Function1 {
    public final int mode;
    public final SettingsDialog dialog;

    public SelectionDispatcher(SettingsDialog settingsDialog, int i) {
        this.mode = i;
        this.dialog = settingsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            // Menu rows: marks exactly the entries whose name equals the clicked name as selected
            // and clears the rest before notifying menuCallback. Example: clicking the full-screen
            // entry turns original false and full screen true.
            case 0: {
                Menu item = (Menu) obj;
                Intrinsics.checkNotNullParameter(item, Strings.decode("", ""));
                SettingsDialog settingsDialog = this.dialog;
                for (Menu menu : (ArrayList<Menu>) settingsDialog.sourceMenus) {
                    menu.setSelected(Intrinsics.areEqual(item.getName(), menu.getName()));
                }
                // The refresh hands sourceMenus to settingAdapterBase, so the new selection is
                // redrawn even when no callback is set.
                SettingRows.setItems(settingsDialog.settingAdapterBase, settingsDialog.sourceMenus);
                SettingActionHandler callback = settingsDialog.menuCallback;
                if (callback != null) {
                    callback.invoke(item);
                }
                return Unit.INSTANCE;
            }
            // Source rows pass the whole Source object on.
            case 1: {
                Source item = (Source) obj;
                Intrinsics.checkNotNullParameter(item, Strings.decode("", ""));
                TabType callback = this.dialog.sourceCallback;
                if (callback != null) {
                    callback.invoke(item);
                }
                return Unit.INSTANCE;
            }
            // Setting rows pass only the name, so the receiver compares text rather than objects.
            case 2: {
                SettingBean item = (SettingBean) obj;
                Intrinsics.checkNotNullParameter(item, Strings.decode("", ""));
                SettingActionHandler callback = this.dialog.settingCallback;
                if (callback != null) {
                    callback.invoke(item.getName());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SubtitleMenu item = (SubtitleMenu) obj;
                Intrinsics.checkNotNullParameter(item, Strings.decode("", ""));
                TabType callback = this.dialog.subtitleCallback;
                if (callback != null) {
                    callback.invoke(item);
                }
                return Unit.INSTANCE;
            }
            // Mode 4 and any other value treat the item as a Menu and pass its name to
            // displayCallback; unlike mode 0, selection flags are left unchanged.
            default: {
                Menu item = (Menu) obj;
                Intrinsics.checkNotNullParameter(item, Strings.decode("", ""));
                SettingActionHandler callback = this.dialog.displayCallback;
                if (callback != null) {
                    callback.invoke(item.getName());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
