/*
 * Holds a menu row's single text view; the creating adapter assigns textView after inflating.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public MenuViewHolder(View view) {
        super(view);
    }
}
