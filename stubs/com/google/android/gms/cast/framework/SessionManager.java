// Stand-in for the Cast SDK SessionManager: c() gives the current CastSession or null.
package com.google.android.gms.cast.framework;

public class SessionManager {
    public CastSession current;

    public CastSession c() {
        return current;
    }
}
