// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a FrameLayout with its own id; binding
// a page adds the page's fragment (createFragment) to the activity's fragment manager under the library's item tag
// "f" + getItemId(position) and puts the fragment's view into that FrameLayout.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new fragment is created on every bind; the library creates one per item id and reuses
        // it.
        Fragment fragment = createFragment(position);
        if (fragment != null) {
            activity.getSupportFragmentManager().add(fragment, "f" + getItemId(position), (ViewGroup) holder.itemView);
        }
    }
}
