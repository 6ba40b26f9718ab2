// Stand-in for RxJava's Scheduler: runs work somewhere else.
package scheduler;

public abstract class Scheduler {
    public abstract void schedule(Runnable work);
}
