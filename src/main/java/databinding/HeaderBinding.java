/*
 * A data binding that binds nothing: its executeBindings is empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding type of a live-settings header part (declared by the dialog, never inflated). */
public final class HeaderBinding extends ViewDataBinding {
    public HeaderBinding(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
    }
}
