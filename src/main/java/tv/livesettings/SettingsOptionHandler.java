/*
 * Called with the name of a main-page row. It fills one of the dialog's three adapter pairs with
 * that page's rows, inflates the shared page layout titled with the name and showing that adapter,
 * and hands the view to the dialog with its SettingsPage. The name is compared with the localized
 * Source and Subtitles Language strings, and any other name opens the Display page.
 */
package tv.livesettings;

import android.view.LayoutInflater;

import androidx.leanback.widget.ItemBridgeAdapter;

import com.beens.android.tv.R;

import databinding.SettingsContainerBinding;
import databinding.SettingsMainBinding;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import org.bitspark.android.Spark;

import androidx.databinding.DataBindingUtil;
import kotlin.Unit;

/** Opens the live-settings page of a main-page row: Source, Subtitles language or Display mode. */
public final class SettingsOptionHandler implements Function1 {
    public final int mode;
    public final LiveSettingsController controller;

    public SettingsOptionHandler(int mode, LiveSettingsController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        Spark spark = this.controller.activity;
        SettingsDialog dialog = this.controller.getHost().getSettingsDialog();
        ItemBridgeAdapter adapter;
        SettingsPage page;
        if (name.equals(spark.getString(R.string.Source))) {
            SettingRows.setItems(dialog.menuAdapterBase, spark.liveSources());
            adapter = dialog.menuAdapter;
            page = SettingsPage.SOURCE;
        } else if (name.equals(spark.getString(R.string.Subtitles_Language))) {
            ArrayList rows = new ArrayList();
            // Subtitle rows are the live subtitles, when that list is not null, followed by the
            // dialog's subtitleMenus; when liveSubtitles is null, only subtitleMenus show.
            if (spark.state.liveSubtitles != null) {
                rows.addAll(spark.state.liveSubtitles);
            }
            rows.addAll(dialog.subtitleMenus);
            SettingRows.setItems(dialog.selectorAdapterBase, rows);
            adapter = dialog.selectorAdapter;
            page = SettingsPage.SUBTITLE;
        } else {
            // The Display page takes its rows from sourceMenus.
            SettingRows.setItems(dialog.settingAdapterBase, dialog.sourceMenus);
            adapter = dialog.settingAdapter;
            page = SettingsPage.DISPLAY;
        }
        // The layout is inflated with the dialog container as parent only for its layout
        // parameters and is not attached; setContent is what places the view.
        SettingsMainBinding binding = (SettingsMainBinding) DataBindingUtil.inflate(LayoutInflater.from(spark),
                R.layout.view_live_setting_main, ((SettingsContainerBinding) dialog.binding).container, false);
        binding.title.setText(name);
        binding.list.setAdapter(adapter);
        dialog.setContent(binding.getRoot(), page);
        // Function1 must return a value, so Kotlin's Unit instance stands for no result.
        return Unit.INSTANCE;
    }
}
