/*
 * Holds one star image of a rating row; the constructor leaves star null, so the creating adapter
 * assigns it.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView star;

    public RatingViewHolder(View view) {
        super(view);
    }
}
