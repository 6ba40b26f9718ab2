/*
 * Shows a source's name in a live-settings row through the shared row binding.
 */
package databinding;

import android.view.View;

import org.bitspark.android.beans.Source;

/** Binding of a live-settings row showing its item's name. */
public final class SourceItemBinding extends NamedItemBinding<Source> {
    public SourceItemBinding(View root) {
        super(root);
    }

    @Override
    protected CharSequence nameOf(Source item) {
        return item.getName();
    }
}
