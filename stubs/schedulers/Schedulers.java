// Stand-in for RxJava's Schedulers: BACKGROUND (io()) runs work on a pool of background threads.
package schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import scheduler.Scheduler;

public final class Schedulers {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    public static final Scheduler BACKGROUND = new Scheduler() {
        @Override
        public void schedule(Runnable work) {
            POOL.execute(work);
        }
    };

    private Schedulers() {
    }
}
