/*
 * Singleton of remote-session state: an info string, an active flag and a callback whose resume()
 * other code calls. Both INSTANCE and getInstance() give the same object.
 */
package org.bitspark.android.utils;

/** The remote (cast) session state the engine callbacks consult. */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();
    public String info;
    public boolean active;
    public Callback callback;

    public interface Callback {
        void resume();
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
