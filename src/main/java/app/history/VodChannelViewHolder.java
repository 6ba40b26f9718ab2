/*
 * Holds the views of one VOD grid cell; all five fields start null because the constructor only
 * passes the view up, so the creating adapter assigns them.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

/** A VOD grid cell: poster, name, selected border, favourite mark. */
public final class VodChannelViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView imageView;
    public TextView nameView;
    public GradientBorderView borderView;
    public ImageView collectedIcon;

    public VodChannelViewHolder(View view) {
        super(view);
    }
}
