/*
 * Holds an app row's icon and name views. The constructor leaves both null, so the adapter must
 * assign them before binding.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** An app list row: icon and name. */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public AppViewHolder(View view) {
        super(view);
    }
}
