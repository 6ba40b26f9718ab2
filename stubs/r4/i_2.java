// Stand-in for the Cast SDK load task (compiled name r4.i_2): hands the request to the client's device.
package r4;

import com.google.android.gms.cast.MediaLoadRequestData;

public class i_2 implements Runnable {
    public final f client;
    public final MediaLoadRequestData request;
    public final int kind;

    public i_2(f client, MediaLoadRequestData request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.loaded.add(request);
    }
}
