/*
 * A plain Dialog subclass with no added behaviour, giving MessageDialogHost's popups their own
 * type.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/** The popup a MessageDialogHost builds: a plain dialog holding the host's content. */
public final class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
