// Stand-in for the Cast SDK RemoteMediaClient (compiled name r4.f): a plain cast device that records the load
// requests it is given. F() = it has a media session (settable `ready`); G(task) runs a load task; x() is the
// SDK's "not ready" answer (nothing is loaded).
package r4;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class f {
    public final List<MediaLoadRequestData> loaded = new ArrayList<>();
    public boolean ready = true;

    public boolean F() {
        return ready;
    }

    public static void G(i_2 task) {
        task.run();
    }

    public static void x() {
    }
}
