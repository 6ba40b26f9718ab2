// Stand-in for androidx.leanback.widget.ArrayObjectAdapter: a list of items with one presenter or a presenter
// selector; changes are passed on to the bridge adapters (ItemBridgeAdapter) showing it.
package androidx.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayObjectAdapter {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<ItemBridgeAdapter> bridges = new ArrayList<>();
    final Presenter presenter;
    final ClassPresenterSelector selector;

    public ArrayObjectAdapter(Presenter presenter) {
        this.presenter = presenter;
        this.selector = null;
    }

    public ArrayObjectAdapter(ClassPresenterSelector selector) {
        this.presenter = null;
        this.selector = selector;
    }

    public Presenter getPresenter(Object item) {
        return selector != null ? selector.getPresenter(item) : presenter;
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    /** setItems: replaces all items and notifies. */
    public void setItems(Collection<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyChanged();
    }

    public final void notifyChanged() {
        for (ItemBridgeAdapter bridge : bridges) {
            bridge.notifyDataSetChanged();
        }
    }
}
