/*
 * Holds a second-level VOD tab's icon, name, underline and root views; the constructor sets none,
 * so the creating adapter assigns each one.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A second-level VOD tab: type icon (lock/favourite), name, underline. */
public final class VodGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public TextView nameView;
    public ImageView underline;
    public View root;

    public VodGroupViewHolder(View view) {
        super(view);
    }
}
