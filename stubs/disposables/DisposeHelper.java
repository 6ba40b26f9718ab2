// Stand-in for RxJava's DisposableHelper: disposes a handle.
package disposables;

import request.RequestHandle;

public final class DisposeHelper {
    private DisposeHelper() {
    }

    public static boolean dispose(RequestHandle handle) {
        if (handle == null || handle.isDisposed()) {
            return false;
        }
        handle.dispose();
        return true;
    }
}
