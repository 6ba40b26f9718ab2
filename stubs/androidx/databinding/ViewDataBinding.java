package androidx.databinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding.ViewDataBinding: the root view, a dirty mark and a rebind, under the compiled
 * names the program calls (e: the root, H(): mark a rebind pending, S(): run the pending bindings now).
 */
public abstract class ViewDataBinding {
    /** The root view. */
    public final View e;
    public boolean pending;

    protected ViewDataBinding(View root) {
        this.e = root;
    }

    /** Notifies that a variable changed: a rebind is pending. */
    public final void H() {
        pending = true;
    }

    /** Runs the pending bindings now. */
    public final void S() {
        pending = false;
        executeBindings();
    }

    protected abstract void executeBindings();
}
