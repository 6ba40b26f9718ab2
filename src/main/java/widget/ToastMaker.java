/*
 * Swaps the argument order of Toast.makeText. The toast comes back unshown, so the caller must
 * show it.
 */
package widget;

import android.content.Context;
import android.widget.Toast;

/** Makes a toast of the text for the given duration. */
public final class ToastMaker {
    public static Toast make(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }
}
