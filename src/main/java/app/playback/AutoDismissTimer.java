/*
 * Counts down ten seconds in one-second ticks and rewrites a dialog's message with the seconds
 * left. When the count ends it sends a message to Spark's shared handler and dismisses the dialog.
 */
package app.playback;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.beens.android.tv.R;
import app.dialogs.MessageDialogHost;
import app.dialogs.PopupDialog;

import org.bitspark.android.Spark;

public final class AutoDismissTimer
        extends CountDownTimer {
    public final String message;
    public final MessageDialogHost host;
    public final PopupDialog dialog;

    public AutoDismissTimer(String message, MessageDialogHost host, PopupDialog dialog) {
        super(10000, 1000L);
        this.message = message;
        this.host = host;
        this.dialog = dialog;
    }

    public void onFinish() {
        Spark.handler.sendEmptyMessage(9999);
        dialog.dismiss();
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so a tick at 6999 ms shows the line "6" below the message.
        String msg = message + "\n" + millisUntilFinished / 1000L;
        TextView tv = (TextView) host.content.findViewById(R.id.message);
        if (tv != null) {
            tv.setText(msg);
        }
    }
}
