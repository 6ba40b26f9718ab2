/*
 * Gives the FrameLayout with id container from the live-settings container layout; there is
 * nothing to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.beens.android.tv.R;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_live_setting_container. */
public final class SettingsContainerBinding extends ViewDataBinding {
    public final FrameLayout container;

    public SettingsContainerBinding(View root) {
        super(root);
        // Null when the root holds no view with that id.
        this.container = root.findViewById(R.id.container);
    }

    @Override
    protected void executeBindings() {
    }
}
