// Stand-in for androidx.leanback.widget.ItemBridgeAdapter: a RecyclerView adapter over an object adapter
// (ArrayObjectAdapter), creating and binding each row through the presenter chosen for its item.
package androidx.leanback.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ItemBridgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayObjectAdapter objects;
    final ArrayList<Presenter> types = new ArrayList<>();

    public ItemBridgeAdapter(ArrayObjectAdapter objects) {
        this.objects = objects;
        objects.bridges.add(this);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        Presenter p = objects.getPresenter(objects.get(position));
        int i = types.indexOf(p);
        if (i < 0) {
            types.add(p);
            i = types.size() - 1;
        }
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return types.get(viewType).onCreateViewHolder(parent);
    }

    /**
     * Finds the presenter again from the item, whereas the library's bridge uses the one stored in
     * its own view holder wrapper.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = objects.get(position);
        objects.getPresenter(item).onBindViewHolder(holder, item);
    }
}
