// Stand-in for the Cast SDK's load task of RemoteMediaClient (no public name in the SDK): hands the request to the
// client's device.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public class MediaLoadTask implements Runnable {
    public final RemoteMediaClient client;
    public final MediaLoadRequestData request;
    public final int kind;

    public MediaLoadTask(RemoteMediaClient client, MediaLoadRequestData request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.loaded.add(request);
    }
}
