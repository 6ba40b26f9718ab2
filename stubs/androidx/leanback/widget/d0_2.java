// Stand-in for androidx.leanback.widget.ItemBridgeAdapter (compiled name d0_2): a RecyclerView adapter over an
// object adapter (a1.b_2), creating and binding each row through the presenter chosen for its item.
package androidx.leanback.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class d0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final a1.b_2 objects;
    final ArrayList<n_2> types = new ArrayList<>();

    public d0_2(a1.b_2 objects) {
        this.objects = objects;
        objects.bridges.add(this);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        n_2 p = objects.presenterFor(objects.get(position));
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = objects.get(position);
        objects.presenterFor(item).onBindViewHolder(holder, item);
    }
}
