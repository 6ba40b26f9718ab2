// Stand-in for the Cast SDK CastSession: f() gives the session's remote media client (r4.f).
package com.google.android.gms.cast.framework;

public class CastSession {
    public final r4.f client;

    public CastSession(r4.f client) {
        this.client = client;
    }

    public r4.f f() {
        return client;
    }
}
