/*
 * Mirrors the player's progress into the Spark screen on each buffering update, but only for the
 * BSPALYBACK, BSVOD and STATIC video types. It reads position and duration from the video view and
 * stores them on the shared Spark fields. It then updates the time labels and both progress bars,
 * and shows a next-item notice near the end. PreparedListener builds each instance and passes
 * itself as owner, so the Spark is reached through owner.spark.
 */
package app.playback;

import android.media.MediaPlayer;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.text.Strings;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final PreparedListener owner;

    public BufferingListener(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferedPercent) {
        String tag = Strings.get("", ""), message = Strings.get("", "");
        message = message + owner.spark.videoType + Strings.get("", "") + owner.spark.videoView.getDuration();
        boolean debug = AppUtils.DEBUG;
        Log.i(tag, message);
        if (owner.spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || owner.spark.videoType == Constants.VIDEO_TYPE.BSVOD || owner.spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            // Both values are kept on Spark, where CompletionListener later compares its own
            // reading against duration.
            owner.spark.position = owner.spark.videoView.getCurrentPosition();
            owner.spark.duration = owner.spark.videoView.getDuration();
            Log.i(Strings.get("", ""), Strings.get("", "") + owner.spark.position + Strings.get("", "") + owner.spark.duration + Strings.get("", "") + bufferedPercent);
            // Guards the division below; a zero or negative duration leaves the labels and bars
            // untouched.
            if (owner.spark.duration > 0) {
                long position = owner.spark.position;
                // Multiplying before dividing keeps the fraction: 30000 ms played of 120000 ms
                // gives 3000000 / 120000 = 25, whereas dividing first would give 0.
                int playedPercent = (int) (100L * position / owner.spark.duration);
                // The labels take whole seconds, so 30000 ms is passed as 30.
                owner.spark.positionText.setText(AppUtils.formatTime(position / 1000L));
                owner.spark.durationText.setText(AppUtils.formatTime(owner.spark.duration / 1000));
                // While the tracker is busy the played position is not overwritten, yet the
                // buffered share below is still set.
                if (!owner.spark.progressTracker.isBusy()) {
                    owner.spark.progressBar.setProgress(playedPercent);
                    owner.spark.miniProgressBar.setProgress(playedPercent);
                }
                owner.spark.progressBar.setSecondaryProgress(bufferedPercent);
                owner.spark.miniProgressBar.setSecondaryProgress(bufferedPercent);
                Log.i(Strings.get("", ""), Strings.get("", "") + bufferedPercent);
                // Announce the next item when less than 20 seconds remain
                String iName = Spark.nextItemName(owner.spark.currentItem);
                // Remaining time is in milliseconds: 120000 - 105000 = 15000 is under the limit.
                // The notice repeats on every buffering callback inside that window while a next
                // name exists.
                if (owner.spark.duration - owner.spark.position < 20000 && iName != null) {
                    String prefix = owner.spark.getString(R.string.video_playback_auto_start_next);
                    owner.spark.messageText.setText(String.format(Strings.get("", ""), prefix, iName));
                    owner.spark.showOverlay(2000);
                }
            }
        }
    }
}
