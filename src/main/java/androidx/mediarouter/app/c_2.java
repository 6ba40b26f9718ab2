package androidx.mediarouter.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.channel.ui.LiveTvFragment;

/** The program's own Handler (compiled name). Mode 3: the live page's handler, message 2 loads group arg1. */
public final class c_2 extends Handler {
    public final Object owner;
    public final int mode;

    public c_2(Object owner, Looper looper, int mode) {
        super(looper);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mode == 3 && msg.what == 2) {
            ((LiveTvFragment) owner).loadGroupChannels(msg.arg1);
        }
    }
}
