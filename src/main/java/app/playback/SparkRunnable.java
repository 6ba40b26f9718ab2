/*
 * A Runnable that makes Spark's loading view visible when run, whatever mode it was built with.
 */
package app.playback;

import android.view.View;

import org.bitspark.android.Spark;

/** Mode 0: shows the loading view (a play starts). */
public final class SparkRunnable implements Runnable {
    public final Spark spark;
    public final int mode;

    public SparkRunnable(Spark spark, int mode) {
        this.spark = spark;
        this.mode = mode;
    }

    @Override
    public void run() {
        // No case is listed, so every mode falls to default and shows the loading view.
        switch (mode) {
            default:
                spark.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
