/*
 * Maps each live-settings layout id to its binding class, built around the given root; callers
 * must cope with null for any other id.
 */
package databinding;

import android.view.View;

import com.beens.android.tv.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** The layout-id to binding lookup of the generated bindings. */
public final class DataBinderMapperImpl implements DataBindingUtil.Mapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Each call builds a new binding around root, so mapping the same root twice gives two
        // bindings.
        if (layoutId == R.layout.layout_live_setting_container) {
            return new SettingsContainerBinding(root);
        } else if (layoutId == R.layout.view_live_setting_main) {
            return new SettingsMainBinding(root);
        } else if (layoutId == R.layout.item_live_setting) {
            return new SettingItemBinding(root);
        } else if (layoutId == R.layout.item_live_setting_source) {
            return new SourceItemBinding(root);
        } else if (layoutId == R.layout.item_live_setting_subtitle) {
            return new SubtitleItemBinding(root);
        } else if (layoutId == R.layout.item_live_setting_value) {
            return new ValueItemBinding(root);
        } else if (layoutId == R.layout.item_live_setting_menu) {
            return new MenuItemBinding(root);
        }
        // Any layout id not listed above gets null.
        return null;
    }
}
