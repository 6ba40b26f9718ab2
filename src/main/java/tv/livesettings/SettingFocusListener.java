/*
 * Forwards focus changes on a setting row to its presenter's onFocusChange callback, together with
 * the row's root view and the bound SettingBean. The callback is read when focus changes, so one
 * attached after binding, as SettingsDialog.show does, still takes effect.
 */
package tv.livesettings;

import android.view.View;

import databinding.SettingItemBinding;

import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.SettingBean;

import app.text.Strings;

import widget.BindingViewHolder;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final SettingsPresenter presenter;
    public final BindingViewHolder viewHolder;
    public final SettingBean setting;

    public SettingFocusListener(SettingsPresenter settingsPresenter, BindingViewHolder holder, SettingBean settingBean) {
        this.presenter = settingsPresenter;
        this.viewHolder = holder;
        this.setting = settingBean;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SettingIndexUpdater settingIndexUpdater = this.presenter.onFocusChange;
        // With no callback set, focus changes are ignored.
        if (settingIndexUpdater != null) {
            View root = ((SettingItemBinding) this.viewHolder.binding).getRoot();
            Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
            settingIndexUpdater.invoke(root, hasFocus, this.setting);
        }
    }
}
