/*
 * Two-step stop: prepare() arms the session, then commit() posts message 83 to Spark.handler once.
 * A commit without prepare only resets the flag.
 */
package org.bitspark.android.utils;

import org.bitspark.android.Spark;

/** The playing session: prepare(), controller.reset(), commit() stops the stream playing now (message 83). */
public final class PlaybackSession {
    public static final PlaybackSession instance = new PlaybackSession();
    public final Controller controller = new Controller();
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }

    public void commit() {
        // prepared is cleared either way, so a second commit sends nothing until prepare runs
        // again.
        if (prepared && Spark.handler != null) Spark.handler.sendEmptyMessage(83);
        prepared = false;
    }

    /** Play position of the session. */
    public static final class Controller {
        public long position;

        /**
         * Rewinds the stored position to 0.
         */
        public void reset() {
            position = 0;
        }
    }
}
