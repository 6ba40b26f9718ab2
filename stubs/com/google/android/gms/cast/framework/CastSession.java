// Stand-in for the Cast SDK CastSession: getRemoteMediaClient() gives the session's remote media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    public final RemoteMediaClient client;

    public CastSession(RemoteMediaClient client) {
        this.client = client;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return client;
    }
}
