/*
 * Builds and manages an end-aligned settings panel shown in an Android Dialog whose container
 * holds one page at a time. The constructor inflates the container and configures the window. It
 * also creates the presenter and adapter pairs and the default menu lists, and links each
 * presenter's clicks to a SelectionDispatcher. show inflates the main page once, wires its click
 * and focus handlers, swaps it into the container and restores the row held in scrollPosition,
 * which SettingIndexUpdater keeps current. Selections leave the dialog through the nullable
 * callback fields.
 */
package tv.livesettings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.ArrayList;

import databinding.ContentBinding;
import databinding.FooterBinding;
import databinding.HeaderBinding;
import databinding.SettingsContainerBinding;
import databinding.SettingsMainBinding;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.SubtitleMenu;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import app.text.Strings;

import widget.DialogKeyListener;

public final class SettingsDialog {
    public final Activity activity;
    public final int dialogHeight;
    public final int dialogWidth;
    public final ViewDataBinding binding;
    public Dialog dialog;
    public final SettingsPresenter menuPresenter;
    public final ArrayObjectAdapter menuAdapterBase;
    public final ItemBridgeAdapter menuAdapter;
    public final SettingsPresenter sourcePresenter;
    public final ArrayObjectAdapter sourceAdapterBase;
    public final ItemBridgeAdapter sourceAdapter;
    public final SettingsPresenter settingPresenter;
    public final ArrayObjectAdapter settingAdapterBase;
    public final ItemBridgeAdapter settingAdapter;
    public final SettingsPresenter subtitlePresenter;
    public final SettingsPresenter displayPresenter;
    public final ArrayObjectAdapter selectorAdapterBase;
    public final ItemBridgeAdapter selectorAdapter;
    /**
     * Holds the three top-level SettingBeans; its order defines the indices stored in
     * scrollPosition.
     */
    public final ArrayList settingItems;
    public final ArrayList sourceMenus;
    public final ArrayList subtitleMenus;
    /**
     * The page currently shown in the container; only setContent changes it.
     */
    public SettingsPage state;
    /**
     * Outgoing callbacks stay null until assigned, and SelectionDispatcher skips that kind of
     * click while they are.
     */
    public SettingActionHandler menuCallback;
    public TabType sourceCallback;
    public SettingActionHandler settingCallback;
    public TabType subtitleCallback;
    public SettingActionHandler displayCallback;
    public SettingsProvider dismissHandler;
    /**
     * Index into settingItems of the row that last changed focus; it starts at 0.
     */
    public int scrollPosition;
    public ContentBinding contentBinding;
    public HeaderBinding headerBinding;
    /**
     * Main page binding; it stays null until the first show call inflates it.
     */
    public SettingsMainBinding settingsBinding;
    public FooterBinding footerBinding;

    public SettingsDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, Strings.decode("", ""));
        Strings.decode("", "");
        Intrinsics.checkNotNullParameter(activity, Strings.decode("", ""));
        this.activity = activity;
        // -2 and -1 are the framework's WRAP_CONTENT and MATCH_PARENT, so the panel is as wide as
        // its content and as tall as the screen.
        this.dialogWidth = -2;
        this.dialogHeight = -1;
        // Inflated without a parent; the dialog becomes its parent through setContentView.
        ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_live_setting_container, null, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, Strings.decode("", ""));
        this.binding = viewBinding;
        final View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
        Strings.decode("", "");
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(this.dialogWidth, this.dialogHeight);
            // 8388613 is Gravity.END, which places the panel at the end edge of the screen.
            window.setGravity(8388613);
            // Flag 32 is FLAG_NOT_TOUCH_MODAL, so touches outside the panel reach the window
            // behind it.
            window.setFlags(32, 32);
            // Clearing flag 8, FLAG_NOT_FOCUSABLE, keeps the dialog able to take focus and key
            // events.
            window.clearFlags(8);
        }
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        Strings.decode("", "");
        this.dialog = dialog;
        // Presenter type numbers pick the layout and binder in SettingsPresenter: 2 binds Source
        // rows, 1 SettingBean rows and 0 Menu rows.
        this.menuPresenter = new SettingsPresenter(2);
        this.menuAdapterBase = new ArrayObjectAdapter(this.menuPresenter);
        this.menuAdapter = new ItemBridgeAdapter(this.menuAdapterBase);
        this.sourcePresenter = new SettingsPresenter(1);
        this.sourceAdapterBase = new ArrayObjectAdapter(this.sourcePresenter);
        this.sourceAdapter = new ItemBridgeAdapter(this.sourceAdapterBase);
        this.settingPresenter = new SettingsPresenter(0);
        this.settingAdapterBase = new ArrayObjectAdapter(this.settingPresenter);
        this.settingAdapter = new ItemBridgeAdapter(this.settingAdapterBase);
        // The value presenter, type 5, is reachable only through the class selector, for String
        // items.
        SettingsPresenter settingsPresenter = new SettingsPresenter(5);
        this.subtitlePresenter = new SettingsPresenter(4);
        this.displayPresenter = new SettingsPresenter(3);
        // The selector picks a presenter by item class, so selectorAdapterBase can mix value
        // strings, SubtitleMenu rows and Menu rows in one list.
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(String.class, settingsPresenter);
        selector.addClassPresenter(SubtitleMenu.class, this.subtitlePresenter);
        selector.addClassPresenter(Menu.class, this.displayPresenter);
        this.selectorAdapterBase = new ArrayObjectAdapter(selector);
        this.selectorAdapter = new ItemBridgeAdapter(this.selectorAdapterBase);
        this.settingItems = new ArrayList();
        String string = activity.getString(R.string.original);
        Intrinsics.checkNotNullExpressionValue(string, Strings.decode("", ""));

        // Original starts selected and full screen unselected, so original is the default display
        // choice.
        Menu menu = new Menu(string, true);
        String full = activity.getString(R.string.full_screen);
        Intrinsics.checkNotNullExpressionValue(full, Strings.decode("", ""));
        this.sourceMenus = CollectionsKt.arrayListOf(new Menu[]{menu, new Menu(full, false)});
        String top = activity.getString(R.string.Top);
        Intrinsics.checkNotNullExpressionValue(top, Strings.decode("", ""));
        Menu menu2 = new Menu(top, false);
        String bottom = activity.getString(R.string.Bottom);
        Intrinsics.checkNotNullExpressionValue(bottom, Strings.decode("", ""));
        // Neither subtitle position entry starts selected.
        this.subtitleMenus = CollectionsKt.arrayListOf(new Menu[]{menu2, new Menu(bottom, false)});
        this.state = SettingsPage.MAIN;
        this.dismissHandler = new SettingsProvider(1, this);
        // Row order is Source, Subtitles language, Display mode.
        for (int name : new int[]{R.string.Source, R.string.Subtitles_Language, R.string.Display_mode}) {
            this.settingItems.add(new SettingBean(activity.getString(name)));
        }
        // The top-level rows go into sourceAdapterBase, which show attaches to the main list
        // through sourceAdapter.
        SettingRows.setItems(this.sourceAdapterBase, this.settingItems);
        // Click routing: menu rows use mode 1 (Source), setting rows mode 0 (Menu selection),
        // subtitle rows mode 3 and display rows mode 4.
        this.menuPresenter.onItemClick = new SelectionDispatcher(this, 1);
        this.settingPresenter.onItemClick = new SelectionDispatcher(this, 0);
        this.subtitlePresenter.onItemClick = new SelectionDispatcher(this, 3);
        this.displayPresenter.onItemClick = new SelectionDispatcher(this, 4);
    }

    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        // Raises Kotlin's uninitialized property exception when the field is null; the throw after
        // it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException(Strings.decode("", ""));
        throw null;
    }

    public final void show() {
        // Inflation and handler wiring run only on the first call; later calls reuse the same page
        // and adapters.
        if (this.settingsBinding == null) {
            Context context = this.activity;
            LayoutInflater inflate = LayoutInflater.from(context);
            FrameLayout container = ((SettingsContainerBinding) this.binding).container;
            int i = SettingsMainBinding.LAYOUT_ID;
            this.settingsBinding = (SettingsMainBinding) DataBindingUtil.inflate(inflate, R.layout.view_live_setting_main, container, false);
            // createFromAsset throws if the named asset cannot be found.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), Strings.decode("", ""));
            SettingsMainBinding settingsBinding = this.settingsBinding;
            TextView textView = settingsBinding != null ? settingsBinding.title : null;
            if (textView != null) {
                textView.setTypeface(typeface);
            }
            SettingsMainBinding settingsBinding2 = this.settingsBinding;
            RecyclerView list = settingsBinding2 != null ? settingsBinding2.list : null;
            if (list != null) {
                list.setAdapter(this.sourceAdapter);
            }
            // Clicks in the main list use mode 2, which passes the setting name to
            // settingCallback.
            SelectionDispatcher dispatcher = new SelectionDispatcher(this, 2);
            SettingsPresenter presenter = this.sourcePresenter;
            presenter.onItemClick = dispatcher;
            // The focus handler keeps scrollPosition pointed at the last focused setting row.
            SettingIndexUpdater onFocusChange = new SettingIndexUpdater(this);
            presenter.onFocusChange = onFocusChange;
        }
        ViewDataBinding binding = this.settingsBinding;
        Intrinsics.checkNotNull(binding);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
        // Each call puts the main page back and resets state to MAIN, even if another page was
        // showing.
        setContent(root, SettingsPage.MAIN);
        SettingsMainBinding settingsBinding3 = this.settingsBinding;
        VerticalGridView verticalGridView = settingsBinding3 != null ? settingsBinding3.list : null;
        if (verticalGridView != null) {
            // Moves the selection back to the remembered row, or to row 0 when none was recorded.
            SettingRows.selectRow(verticalGridView, this.scrollPosition);
        }
    }

    public final void setContent(View newView, SettingsPage newState) {
        // All views are removed first, so the container shows a single page.
        ViewDataBinding container = this.binding;
        ((SettingsContainerBinding) container).container.removeAllViews();
        ((SettingsContainerBinding) container).container.addView(newView);
        state = newState;
    }
}
