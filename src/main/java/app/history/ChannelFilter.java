/*
 * Returns the adapter's own list, unchanged, as the filter result.
 */
package app.history;

import android.widget.Filter;

/** The grid's Filter (getFilter); nothing filters with it: it keeps the list as it is. */
public final class ChannelFilter extends Filter {
    public final ChannelListAdapter adapter;

    public ChannelFilter(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = adapter.items;
        results.count = adapter.items.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }
}
