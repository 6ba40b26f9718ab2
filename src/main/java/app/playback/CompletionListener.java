/*
 * Handles the end-of-media callback, acting only when Spark.playerMode is 0. While the screen is
 * closing it just refreshes the activity time. For BSPALYBACK, BSVOD and STATIC it stops playback,
 * then moves to the next item or restarts. For other types it may keep the reported position and
 * pause.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.text.Strings;

/**
 * Class for completion of playback listener.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Spark spark;

    public CompletionListener(Spark mContext) {
        this.spark = mContext;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        long currentPosition = spark.videoView.getCurrentPosition();
        if (Spark.playerMode == 0) {
            String tag = Strings.get("", ""), message = Strings.get("", "");
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            Log.i(Strings.get("", ""), Strings.get("", "") + currentPosition + Strings.get("", "") + spark.duration);
            spark.lastActiveTime = System.currentTimeMillis();
            if (spark.isClosing()) {
                spark.lastActiveTime = System.currentTimeMillis();
            } else if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                Log.i(Strings.get("", ""), Strings.get("", "") + spark.videoType);
                spark.stopUpdates();
                spark.resetPlayback();
                spark.videoView.stopPlayback();
                // When playNextItem returns true the next item has taken over; otherwise
                // startPlayback(true) is called on the same Spark.
                if (Spark.playNextItem(spark, spark.currentItem)) {
                    return;
                }
                spark.startPlayback(true);
            } else if (currentPosition != 0) {
                if (spark.duration != currentPosition) {
                    spark.lastActiveTime = System.currentTimeMillis();
                    spark.position = currentPosition;
                    spark.videoView.pause();
                }
            }
        }
    }
}
