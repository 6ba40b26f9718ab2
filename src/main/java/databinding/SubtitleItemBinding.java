/*
 * Shows a subtitle entry's label, rather than a name, in a live-settings row.
 */
package databinding;

import android.view.View;

import org.bitspark.android.beans.SubtitleMenu;

/** Binding of a live-settings row showing its item's name. */
public final class SubtitleItemBinding extends NamedItemBinding<SubtitleMenu> {
    public SubtitleItemBinding(View root) {
        super(root);
    }

    @Override
    protected CharSequence nameOf(SubtitleMenu item) {
        return item.getLabel();
    }
}
