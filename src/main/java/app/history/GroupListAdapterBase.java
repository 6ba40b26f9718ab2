package app.history;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the live group list adapter. */
public abstract class GroupListAdapterBase extends RecyclerView.Adapter {
}
