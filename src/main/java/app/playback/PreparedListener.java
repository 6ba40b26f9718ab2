/*
 * Starts the player once media is prepared, but only when Spark.playerMode is 0; in any other mode
 * the callback does nothing. It then attaches a BufferingListener that reaches the same Spark
 * through this listener, shows the overlay for 5000 ms and hides the loading view.
 */
package app.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.text.Strings;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Spark spark;

    public PreparedListener(Spark mContext) {
        this.spark = mContext;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (Spark.playerMode == 0) {
            String tag = Strings.get("", ""), message = Strings.get("", "");
            message += spark.videoType + Strings.get("", "") + spark.videoView.getDuration();
            boolean debug = AppUtils.DEBUG;
            Log.i(tag, message);
            mediaPlayer.start();
            // Set only after start(), so buffering callbacks are handled from this point on.
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            spark.showOverlay(5000);
            spark.loadingView.setVisibility(View.GONE);
            Log.i(Strings.get("", ""), Strings.get("", ""));
        }
    }
}
