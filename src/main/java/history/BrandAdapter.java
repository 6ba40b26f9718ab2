/*
 * Shows a row of brands as plain focusable TextViews, one per brand, sized from the layout config.
 * setItems replaces the list, and each bind puts the brand in the view's tag and attaches the
 * shared click and focus listeners, so those listeners get the brand from the view they receive.
 */
package history;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.BrandBean;

import app.channel.ui.BrandCallback;
import app.channel.ui.BrandItemListener;
import layout.BrandLayoutConfig;

/** The home brand row (wide, type 0, or narrow, type 1): one focusable item per brand, its name shown. */
public final class BrandAdapter extends RecyclerView.Adapter {
    public final BrandLayoutConfig config;
    public final int type;
    public final List<BrandBean> items = new ArrayList<>();
    /**
     * Applied as each row's focusability at bind time; a change takes effect on rows bound
     * afterwards.
     */
    public boolean enabled;
    public BrandCallback clickListener;
    public BrandItemListener focusListener;

    public BrandAdapter(BrandLayoutConfig config, int type) {
        this.config = config;
        this.type = type;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen; null
     * empties the row.
     */
    public void setItems(List<BrandBean> brands) {
        items.clear();
        if (brands != null) {
            items.addAll(brands);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Size in sp from the config, so the system font scale applies.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        view.setFocusable(true);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandBean brand = items.get(position);
        ((TextView) holder.itemView).setText(brand.name);
        holder.itemView.setTag(brand);
        // Overrides the focusable set at creation: with enabled false no row can take focus.
        holder.itemView.setFocusable(enabled);
        // Listeners are read at bind time, so assigning new ones reaches only rows bound
        // afterwards.
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnFocusChangeListener(focusListener);
    }
}
