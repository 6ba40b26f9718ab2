// Stand-in for androidx.fragment.app.BackStackRecord (compiled name a_2), the fragment transaction:
// i(id, f) = replace, c() = addToBackStack(null), e(false) = commit (runs the recorded steps now).
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    public final j0_2 manager;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(j0_2 manager) {
        this.manager = manager;
    }

    public a_2 i(int containerId, Fragment fragment) {
        ops.add(new Object[] {containerId, fragment});
        return this;
    }

    public a_2 c() {
        return this;
    }

    public int e(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.replace((Integer) op[0], (Fragment) op[1], null);
        }
        ops.clear();
        return -1;
    }
}
