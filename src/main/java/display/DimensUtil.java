/*
 * Converts dp to pixels by passing on to Units.dpToPx, rounding the same way.
 */
package display;

import android.content.Context;

/** dp to pixels (home brand row sizes). */
public final class DimensUtil {
    public static int dp(Context context, int dp) {
        return app.ui.Units.dpToPx(context, dp);
    }
}
