/*
 * Holds the name and type icon of a live group row; the constructor only passes the row up, so the
 * creating adapter assigns both fields.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A live group row (group_item). */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView typeIcon;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
