// Stand-in for androidx.leanback.widget.Presenter (compiled name n_2): makes and binds the row view of an item.
package androidx.leanback.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface n_2 {
    /** onUnbindViewHolder-like hook (unused by the stand-in). */
    void a();

    /** onCreateViewHolder. */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** onBindViewHolder. */
    void onBindViewHolder(RecyclerView.ViewHolder holder, Object item);
}
