/*
 * Runs one of three UI jobs on a Spark screen, picked by mode. The progress mode refreshes the
 * playback time, the bars, an up-next hint and the network speed. It then reposts itself on
 * Spark's shared handler every second, so it keeps running until it is removed from that handler.
 * The other two modes run once.
 */
package app.playback;

import android.view.View;
import android.widget.ProgressBar;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.text.Strings;

public final class DelayedUiTask implements Runnable {
    public final Spark spark;
    public final int mode;  // 0 = hide mask, 1 = reset pager offset, otherwise = update progress and speed

    public DelayedUiTask(Spark spark, int paramInt) {
        this.mode = paramInt;
        this.spark = spark;
    }

    public void run() {
        Spark spark = this.spark;
        // Mode 1 has no statements of its own, so it falls out of the switch to the pager reset at
        // the end. The default and mode 0 branches return before reaching it.
        switch (mode) {
            default:
                if (!spark.isProgressPaused()) {
                    spark.position = spark.player.getCurrentPosition();
                    spark.duration = ((int) spark.player.getDuration());
                    int bufPct = spark.player.getBufferedPercentage();
                    // Skips the updates when the duration is zero or unknown, or once position has
                    // reached duration. This also keeps the percentage below from dividing by
                    // zero.
                    if ((spark.duration > 0) && (spark.duration > spark.position)) {
                        // Multiplies before dividing, in long arithmetic: 45,000 ms of 180,000 ms
                        // gives 25.
                        int pos = (int) (spark.position * 100L / spark.duration);
                        spark.durationText.setText(AppUtils.formatTime(spark.duration / 1000));
                        // While the progress tracker is busy, the position label and both bars
                        // keep their values, but the buffered amount is still written.
                        if (!spark.progressTracker.isBusy()) {
                            spark.positionText.setText(AppUtils.formatTime(spark.position / 1000L));
                            spark.progressBar.setProgress(pos);
                            spark.miniProgressBar.setProgress(pos);
                        }
                        spark.progressBar.setSecondaryProgress(bufPct);
                        String next = Spark.nextItemName(spark.currentItem);
                        // announce the next item during the last 20 seconds
                        if ((spark.duration > 20000) &&
                                (spark.position > 20000L) &&
                                (spark.duration - spark.position < 20000L) &&
                                (next != null)) {
                            String first = spark.getString(R.string.video_playback_auto_start_next);
                            spark.messageText.setText(String.format(Strings.resolve("", ""), first, next));
                            if (!spark.hintView.isShown()) {
                                spark.showOverlay(95);
                            }
                        }
                    }
                }
                ProgressInfo pi = spark.speedMeter;
                if (pi != null) {
                    int speedBps;
                    long now = System.currentTimeMillis();
                    long delta = now - pi.lastSampleTime;
                    // sample at most once per second
                    if (delta < 1000L) {
                        speedBps = -1;
                    } else {
                        long bytes = pi.totalBytes - pi.lastBytes;
                        pi.lastBytes = pi.totalBytes;
                        pi.lastSampleTime = now;
                        // Bytes since the previous sample are scaled to a per-second rate: 300,000
                        // bytes over 1,500 ms gives 200,000. Under a second, -1 means no sample
                        // was taken and the baseline is kept.
                        speedBps = (int) (bytes * 1000L / delta);
                    }
                    if ((speedBps >= 0) &&
                            (spark.videoType == Constants.VIDEO_TYPE.STATIC)) {
                        spark.showNetSpeed(AppUtils.formatSpeed(speedBps));
                    }
                }
                Spark.handler.postDelayed(this, 1000L);
                return;
            case 0:
                spark.maskView.setVisibility(View.GONE);
                Log.i(Strings.resolve("", ""),
                        Strings.resolve("", ""));
                return;
            case 1:
        }
        spark.viewPager.setTranslationX(0.0F);
    }
}
