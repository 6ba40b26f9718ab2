package databinding;

import android.view.View;
import android.widget.TextView;

import org.bitspark.android.beans.SubtitleMenu;
import w0.ViewDataBinding;

/** Binding of a live-settings row showing its item's name. */
public final class SubtitleItemBinding extends ViewDataBinding {
    public SubtitleMenu item;
    public long dirtyFlags;

    public SubtitleItemBinding(View root) {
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
            ((TextView) e).setText(item.getLabel());
        }
    }
}
