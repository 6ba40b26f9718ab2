/*
 * Holds the title, message, icon and two buttons of an alert, and turns them into a new
 * AlertDialog on each build call.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Builds a titled alert with an icon, a message and two buttons. */
public final class AlertBuilder {
    public final Context context;
    public String title;
    public String message;
    public int iconRes;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /**
     * The fields are read only here, so set them before calling build; changes made afterwards do
     * not reach a dialog already built.
     */
    public Dialog build() {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconRes)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
