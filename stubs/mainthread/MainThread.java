// Stand-in for RxAndroid's AndroidSchedulers: SCHEDULER runs work on the main looper.
package mainthread;

import android.os.Looper;

import looper.LooperScheduler;

public final class MainThread {
    public static final LooperScheduler SCHEDULER = new LooperScheduler(Looper.getMainLooper());

    private MainThread() {
    }
}
