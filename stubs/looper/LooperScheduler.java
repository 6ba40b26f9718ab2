// Stand-in for RxAndroid's HandlerScheduler: runs work on a Looper's thread.
package looper;

import android.os.Handler;
import android.os.Looper;

import scheduler.Scheduler;

public final class LooperScheduler extends Scheduler {
    private final Handler handler;

    public LooperScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void schedule(Runnable work) {
        handler.post(work);
    }
}
