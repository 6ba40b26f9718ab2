// Stand-in for androidx.fragment.app.BackStackRecord, the fragment transaction: replace(id, f) is recorded,
// commit() runs the recorded steps now; the back stack is not kept.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    public final FragmentManager manager;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public BackStackRecord replace(int containerId, Fragment fragment) {
        ops.add(new Object[] {containerId, fragment});
        return this;
    }

    public BackStackRecord addToBackStack(String name) {
        return this;
    }

    /**
     * The steps run at once and -1 comes back, unlike the library's asynchronous commit;
     * addToBackStack keeps nothing.
     */
    public int commit() {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1], null);
        }
        ops.clear();
        return -1;
    }
}
