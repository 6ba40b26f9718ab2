package n5;

import android.view.View;

/** Stand-in for two Kotlin/AndroidX helpers compiled into n5.d: a result check and a null-safe focus request. */
public final class d {
    /** Throws when the resumed value is a failure. */
    public static void E(Object result) {
        if (result instanceof Throwable) {
            throw new RuntimeException((Throwable) result);
        }
    }

    /** Gives the view focus; nothing for null. */
    public static void s(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }
}
