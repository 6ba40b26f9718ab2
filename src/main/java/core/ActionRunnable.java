/*
 * A posted step that only writes its mode to the xlog log.
 */
package core;

/** Posted when the engine is prepared while the app is in front (mode 3): it carries no object; it logs. */
public final class ActionRunnable implements Runnable {
    public final int mode;

    public ActionRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        // Tag and message prefix both come from Strings.text; the mode number is appended.
        com.tencent.mars.xlog.Log.i(app.text.Strings.text("", ""), app.text.Strings.text("", "") + mode);
    }
}
