// Stand-in for the Cast SDK CastContext: getSessionManager() gives its SessionManager.
package com.google.android.gms.cast.framework;

public class CastContext {
    public final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
