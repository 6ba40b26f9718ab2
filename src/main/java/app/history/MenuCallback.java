/*
 * Callback for a chosen list row, given its adapter position and its view.
 */
package app.history;

import android.view.View;

public interface MenuCallback {
    void onItemClick(int position, View view);
}
