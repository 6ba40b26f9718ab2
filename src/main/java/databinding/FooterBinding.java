/*
 * A data binding that binds nothing: its executeBindings is empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding type of a live-settings footer part (declared by the dialog, never inflated). */
public final class FooterBinding extends ViewDataBinding {
    public FooterBinding(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
    }
}
