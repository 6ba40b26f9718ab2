package widget;

import android.content.Context;
import android.widget.Toast;

/** The one toast helper (also imported as toast. and app.widget.). */
public final class ToastMaker {
    public static Toast make(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }
}
