package databinding;

import android.view.View;
import android.widget.TextView;

import w0.ViewDataBinding;

/** Binding of a live-settings row showing its item's name. */
public final class ValueItemBinding extends ViewDataBinding {
    public String item;
    public long dirtyFlags;

    public ValueItemBinding(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1L) != 0 && item != null) {
            ((TextView) e).setText(item.toString());
        }
    }
}
