// Stand-in for androidx.leanback.widget.ArrayObjectAdapter (compiled name a1.b_2): a list of items with one presenter
// or a presenter selector; changes are passed on to the bridge adapters (d0_2) showing it.
package a1;

import androidx.leanback.widget.d0_2;
import androidx.leanback.widget.m_2;
import androidx.leanback.widget.n_2;

import java.util.ArrayList;
import java.util.Collection;

public class b_2 {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<d0_2> bridges = new ArrayList<>();
    final n_2 presenter;
    final m_2 selector;

    public b_2(n_2 presenter) {
        this.presenter = presenter;
        this.selector = null;
    }

    public b_2(m_2 selector) {
        this.presenter = null;
        this.selector = selector;
    }

    public n_2 presenterFor(Object item) {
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
        changed();
    }

    public void changed() {
        for (d0_2 bridge : bridges) {
            bridge.notifyDataSetChanged();
        }
    }
}
