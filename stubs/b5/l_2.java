// Stand-in for the Cast SDK's thread check (compiled name b5.l_2): b(msg) throws off the main thread.
package b5;

import android.os.Looper;

public final class l_2 {
    private l_2() {
    }

    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
