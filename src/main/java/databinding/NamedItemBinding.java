/*
 * Shared binding for single-TextView rows: a subclass only says which text of its item to show.
 * executeBindings takes and clears the dirty flags under the lock and, when bit 1 is set and an
 * item exists, writes that text into the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Base of the live-settings row bindings: the row's item, its dirty flags, and the item's name shown in the row. */
public abstract class NamedItemBinding<T> extends ViewDataBinding {
    public T item;
    /**
     * Bit 1 marks a changed item; whoever sets item must also set it, or the text is not
     * rewritten.
     */
    public long dirtyFlags;

    protected NamedItemBinding(View root) {
        super(root);
    }

    protected abstract CharSequence nameOf(T item);

    @Override
    protected void executeBindings() {
        long flags;
        // Read and cleared together under the lock, so a flag set during a pass is kept for the
        // next one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1L) != 0 && item != null) {
            ((TextView) getRoot()).setText(nameOf(item));
        }
    }
}
