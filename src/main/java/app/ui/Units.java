/*
 * Converts density-independent pixels to device pixels.
 */
package app.ui;

import android.content.Context;

/** dp to pixels. */
public final class Units {
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
