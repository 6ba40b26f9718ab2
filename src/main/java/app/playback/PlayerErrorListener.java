/*
 * Handles a MediaPlayer error on the Spark screen: it logs both error codes with the current URL,
 * stops the video view, clears its URI and records the time as the last activity.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Spark spark;

    public PlayerErrorListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String tag = Strings.decode("", "");
        String prefix = Strings.decode("", "");
        String middle = Strings.decode("", "");
        String suffix = Strings.decode("", "");
        String logMessage = prefix + what + middle + extra + suffix + spark.currentUrl;
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
        spark.videoView.stopPlayback();
        spark.videoView.setVideoURI(null);
        spark.lastActiveTime = System.currentTimeMillis();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
