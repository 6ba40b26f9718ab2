/*
 * Gives the title text and the vertical list of the main live-settings view, found by id in the
 * root; there is nothing to bind.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.beens.android.tv.R;

import androidx.databinding.ViewDataBinding;

/** Binding of view_live_setting_main. */
public final class SettingsMainBinding extends ViewDataBinding {
    /**
     * The same layout id the mapper turns into this binding.
     */
    public static final int LAYOUT_ID = R.layout.view_live_setting_main;
    public final TextView title;
    public final VerticalGridView list;

    public SettingsMainBinding(View root) {
        super(root);
        this.title = root.findViewById(R.id.title);
        this.list = root.findViewById(R.id.list);
    }

    @Override
    protected void executeBindings() {
    }
}
