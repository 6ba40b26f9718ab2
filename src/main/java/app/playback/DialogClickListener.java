/*
 * Handles a click on a dialog tied to a Spark screen, with the action fixed by the type given at
 * construction. Type 0 tries to start an activity, then closes the dialog and finishes the screen;
 * any other type releases the player, restarts playback and closes the dialog.
 */
package app.playback;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import org.bitspark.android.utils.AppUtils;

import app.text.Strings;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Spark spark;
    public final int type;

    public DialogClickListener(Spark spark, int type) {
        this.type = type;
        this.spark = spark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 0) {
            try {
                // If the activity cannot be started, the exception is only logged, so the dialog
                // is still dismissed and the screen still finished.
                spark.startActivity(new Intent(Strings.decode("", "")));
            } catch (Exception e) {
                String tag = Strings.decode("", "");
                String logMessage = e.toString();
                boolean logEnabled = AppUtils.DEBUG;
                Log.i(tag, logMessage);
            }
            dialog.dismiss();
            String defaultUrl = SparkSettings.defaultUrl;
            spark.finish();
        } else {
            // The player is released before restartPlayback(true) is called, and the dialog closes
            // only after both.
            Spark.releasePlayer(spark);
            spark.restartPlayback(true);
            dialog.dismiss();
        }
    }
}
