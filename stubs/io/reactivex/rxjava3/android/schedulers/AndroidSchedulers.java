// Stand-in for RxAndroid's AndroidSchedulers: mainThread() is a real RxJava Scheduler that posts its work to the
// main looper (as RxAndroid's HandlerScheduler); a disposed task or worker runs nothing more.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    static final class HandlerScheduler extends Scheduler {
        private final Handler handler;

        HandlerScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Worker createWorker() {
            return new HandlerWorker(handler);
        }
    }

    static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return Disposable.disposed();
            }
            // No RxJavaPlugins.onSchedule hook is applied and no null check is made here, unlike
            // RxAndroid's HandlerScheduler.
            ScheduledRunnable task = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, task);
            message.obj = this; // the worker's token: dispose() removes all its pending tasks
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
            if (disposed) {
                handler.removeCallbacks(task);
                return Disposable.disposed();
            }
            return task;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable work;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable work) {
            this.handler = handler;
            this.work = work;
        }

        @Override
        public void run() {
            // An exception goes straight to the main looper here; RxAndroid's ScheduledRunnable
            // passes it to RxJavaPlugins.onError first.
            work.run();
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
