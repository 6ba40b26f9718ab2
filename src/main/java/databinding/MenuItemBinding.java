/*
 * Binds a menu bean to a TextView row: setMenu stores it and binds at once, and executeBindings
 * writes the menu's name.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import org.bitspark.android.beans.Menu;

import androidx.databinding.ViewDataBinding;

/** Binding of a live-settings menu row. */
public final class MenuItemBinding extends ViewDataBinding {
    public Menu menu;

    public MenuItemBinding(View root) {
        super(root);
    }

    public final void setMenu(Menu menu) {
        this.menu = menu;
        // Followed at once by executePendingBindings, so the text is applied now instead of on a
        // later frame.
        requestRebind();
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        // A null menu leaves the previous text; the root must be a TextView.
        if (menu != null) {
            ((TextView) getRoot()).setText(menu.getName());
        }
    }
}
