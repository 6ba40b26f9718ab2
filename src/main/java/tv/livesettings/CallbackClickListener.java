/*
 * In mode 1, a click passes the stored item to callback, which must be a Kotlin Function1, and the
 * callback's result is ignored. A null callback, or any other mode, makes the click do nothing.
 */
package tv.livesettings;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Click listener that calls back with its item (mode 1: hands the clicked row's item to a callback, if one is set). */
public final class CallbackClickListener implements View.OnClickListener {
    public final Object callback;
    public final int mode;
    public final Object item;

    public CallbackClickListener(Object callback, int mode, Object item) {
        this.callback = callback;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                if (this.callback != null) {
                    ((Function1) this.callback).invoke(this.item);
                }
                return;
            default:
                return;
        }
    }
}
