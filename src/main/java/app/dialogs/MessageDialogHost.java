/*
 * Creates a PopupDialog from the popup_message layout, filling its text and its single button from
 * the host's fields.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beens.android.tv.R;

/** A message popup with one button; content holds R.id.message. */
public final class MessageDialogHost {
    public final Context context;
    public String message;
    public String buttonText;
    public DialogInterface.OnClickListener buttonListener;
    public View content;

    public MessageDialogHost(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and replaces content, so content always refers to the last
     * dialog built. message and buttonText are read here.
     */
    public PopupDialog build() {
        final PopupDialog dialog = new PopupDialog(context);
        content = LayoutInflater.from(context).inflate(R.layout.popup_message, null);
        ((TextView) content.findViewById(R.id.message)).setText(message);
        Button button = content.findViewById(R.id.popup_button);
        button.setText(buttonText);
        // The listener field is read at click time, so it can be set or changed after build. The
        // click does not dismiss the dialog; the listener must do that, and with no listener the
        // button does nothing.
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.setContentView(content);
        return dialog;
    }
}
