/*
 * Mode 0 posts message 9999 to Spark.handler before closing; every other mode, not only 1, just
 * dismisses. The pressed button index is ignored, so the mode alone decides.
 */
package app.playback;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/** A dialog button: 0 (quit now) ends at once (message 9999) and closes; 1 (ignore) closes. */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            Spark.handler.sendEmptyMessage(9999);
        }
        dialog.dismiss();
    }
}
