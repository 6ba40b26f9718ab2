/*
 * Tracks seek-bar state for the Spark player and draws the current position on its seek bar and
 * time label. The dragging and pendingSeek flags together make up isBusy, and two ProgressTask
 * instances are built over this object with modes 0 and 1.
 */
package app.playback;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import tasks.ProgressTask;
import app.text.Strings;

public final class PlaybackProgress {
    public final Spark spark;
    public final String tag;
    public boolean dragging;
    public boolean pendingSeek;
    public long lastTime;
    public final ProgressTask hideTask;
    public long lastUpdate;
    public int delaySeconds;
    public final int maxRetries;
    public int state;
    public final ProgressTask showTask;
    public final SparkHandler listener;

    public PlaybackProgress(Spark spark, SparkHandler playbackProgress) {
        this.spark = spark;
        this.tag = Strings.decode("", "");
        this.dragging = false;
        this.pendingSeek = false;
        this.lastTime = 0L;
        this.hideTask = new ProgressTask(this, 0);
        this.lastUpdate = 0L;
        this.delaySeconds = 5;
        this.maxRetries = 4;
        this.state = 0;
        this.showTask = new ProgressTask(this, 1);
        this.listener = playbackProgress;
    }

    public final boolean isBusy() {
        return this.dragging || this.pendingSeek;
    }

    public final void updateProgress(long progress) {
        if (progress >= 0) {
            Spark spark = this.spark;
            long duration = spark.player.getDuration();
            if (duration <= 0) {
                return;
            }
            // Position as a percentage of duration: 30000 of 120000 gives 25. The duration check
            // above prevents division by zero, and negative progress never reaches this line.
            int progress1 = (int) ((100 * progress) / duration);
            spark.seekBar.setProgress(progress1);
            // The label shows whole seconds, progress / 1000, formatted by AppUtils.
            spark.seekTimeView.setText(AppUtils.formatTime((int) (progress / 1000)));
            // Center the time label over the seek bar thumb
            float centerX = ((spark.seekBar.getThumb().getBounds().centerX() + spark.seekBar.getX()) - (spark.seekTimeView.getWidth() / 2.0f)) + 100F;
            spark.seekTimeView.setX(centerX);
            // A label narrower than 84 px is made invisible, and a wider one is made visible.
            if (spark.seekTimeView.getWidth() < 84) {
                spark.seekTimeView.setVisibility(View.INVISIBLE);
            } else {
                spark.seekTimeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
