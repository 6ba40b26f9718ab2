package app.playback;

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
        switch (mode) {
            default:
                if (!spark.isProgressPaused()) {
                    spark.positionMs = spark.player.getCurrentPosition();
                    spark.durationMs = ((int) spark.player.getDuration());
                    int bufPct = spark.player.getBufferedPercentage();
                    if ((spark.durationMs > 0) && (spark.durationMs > spark.positionMs)) {
                        int pos = (int) (spark.positionMs * 100L / spark.durationMs);
                        spark.durationText.setText(AppUtils.formatTime(spark.durationMs / 1000));
                        if (!spark.seekTracker.isTracking()) {
                            spark.positionText.setText(AppUtils.formatTime(spark.positionMs / 1000L));
                            spark.progressBar.setProgress(pos);
                            spark.miniProgressBar.setProgress(pos);
                        }
                        spark.progressBar.setSecondaryProgress(bufPct);
                        String next = Spark.getNextTitle(spark.currentMedia);
                        // announce the next item during the last 20 seconds
                        if ((spark.durationMs > 20000) &&
                                (spark.positionMs > 20000L) &&
                                (spark.durationMs - spark.positionMs < 20000L) &&
                                (next != null)) {
                            String first = spark.getString(R.string.video_playback_auto_start_next);
                            spark.nextHintText.setText(String.format(Strings.resolve("", ""), first, next));
                            if (!spark.nextHintView.isShown()) {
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
                spark.maskView.setVisibility(8);
                Log.i(Strings.resolve("", ""),
                        Strings.resolve("", ""));
                return;
            case 1:
        }
        spark.viewPager.setTranslationX(0.0F);
    }
}
