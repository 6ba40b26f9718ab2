package core;

/** Posted when the engine is prepared while the app is in front (mode 3): it has no object and no effect. */
public final class ActionRunnable implements Runnable {
    public final int mode;

    public ActionRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
