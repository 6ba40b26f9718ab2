/*
 * Shows a plain string in a live-settings row, the string itself being the text.
 */
package databinding;

import android.view.View;

/** Binding of a live-settings row showing its item's name. */
public final class ValueItemBinding extends NamedItemBinding<String> {
    public ValueItemBinding(View root) {
        super(root);
    }

    @Override
    protected CharSequence nameOf(String item) {
        return item.toString();
    }
}
