// Stand-in for androidx.leanback.widget.Presenter: makes and binds the row view of an item
// (its view holders are RecyclerView holders here).
package androidx.leanback.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Presenter {
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Object item);

    /** Not called by the stand-in. */
    public abstract void onUnbindViewHolder(RecyclerView.ViewHolder viewHolder);
}
