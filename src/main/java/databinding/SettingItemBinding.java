/*
 * Shows a setting bean's name in a live-settings row through the shared row binding.
 */
package databinding;

import android.view.View;

import org.bitspark.android.beans.SettingBean;

/** Binding of a live-settings row showing its item's name. */
public final class SettingItemBinding extends NamedItemBinding<SettingBean> {
    public SettingItemBinding(View root) {
        super(root);
    }

    @Override
    protected CharSequence nameOf(SettingBean item) {
        return item.getName();
    }
}
