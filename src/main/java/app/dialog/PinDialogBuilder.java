/*
 * Builds a numeric, masked PIN prompt. Its OK button compares the typed text with the static pin
 * and forwards the click to clickListener only on an exact match.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * The PIN dialog builder (live and VOD restricted groups and channels). create() gives a dialog with a PIN field;
 * OK with the right PIN runs clickListener.
 */
public final class PinDialogBuilder {
    /**
     * Static, so one value is shared by every builder and dialog; changing it affects every later
     * OK check.
     */
    public static String pin = "0000";
    public final Context context;
    public DialogInterface.OnClickListener clickListener;

    public PinDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // clickListener is read when OK is pressed, so it may be set after create(). A
                    // wrong PIN or a null listener just closes the dialog with no further action.
                    if (pin.equals(input.getText().toString()) && clickListener != null) {
                        clickListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
