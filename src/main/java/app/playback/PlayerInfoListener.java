/*
 * Watches MediaPlayer info events. When the first video frame is rendered, it logs this, updates
 * the last activity time, sets the first-frame flag and calls the screen's first-frame hook.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final Spark spark;

    public PlayerInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            String tag = Strings.decode("", "");
            String logMessage = Strings.decode("", "");
            boolean logEnabled = AppUtils.DEBUG;
            Log.i(tag, logMessage);
            spark.lastActiveTime = System.currentTimeMillis();
            spark.firstFrameRendered = true;
            spark.onFirstFrame();
        }
        // Returns false for every info code, including the one acted on above.
        return false;
    }
}
