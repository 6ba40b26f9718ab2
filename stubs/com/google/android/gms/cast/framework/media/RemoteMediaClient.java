// Stand-in for the Cast SDK RemoteMediaClient: a plain cast device that records the load requests it is given.
// The caller takes the steps of the SDK's load(...) itself: isConnected() = the client can send to the device
// (settable `connected`); sendRequest(task) runs a load task; failNotConnected() is the SDK's "not connected"
// answer (nothing is loaded). These three have no public name in the SDK.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public final List<MediaLoadRequestData> loaded = new ArrayList<>();
    public boolean connected = true;

    public boolean isConnected() {
        return connected;
    }

    public static void sendRequest(MediaLoadTask task) {
        task.run();
    }

    public static void failNotConnected() {
    }
}
