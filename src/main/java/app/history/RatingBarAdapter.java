/*
 * Draws a five-star rating row from the rating field, one star per position. Each star is full
 * (selected and activated), partial (selected only) or empty (neither).
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import app.view.ViewInflater;

public final class RatingBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public float rating;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = ViewInflater.inflate(parent, R.layout.item_vod_detail_ratingbar, parent, false);
        RatingViewHolder vh = new RatingViewHolder(v);
        vh.star = v.findViewById(R.id.imageView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatingViewHolder h = (RatingViewHolder) holder;
        // The star at position p is full when rating >= p + 1, partial when p < rating < p + 1,
        // and otherwise empty; for example, rating 3.5 gives positions 0 to 2 full, 3 partial and
        // 4 empty.
        if (rating - 1 - position >= 0) {
            h.star.setSelected(true);
            h.star.setActivated(true);

        } else if (rating > position) {
            h.star.setActivated(false);
            h.star.setSelected(true);
        } else {
            h.star.setSelected(false);
            h.star.setActivated(false);
        }
    }

    @Override
    public int getItemCount() {
        // The row always has five stars; a rating of 5 or more fills them all, and a rating at or
        // below 0 leaves them all empty.
        return 5;
    }

}
