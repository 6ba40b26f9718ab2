package androidx.databinding;

import android.view.View;

/** Stand-in for androidx.databinding.ViewDataBinding: the root view, a dirty mark and a rebind. */
public abstract class ViewDataBinding {
    private final View root;
    public boolean pending;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /** The root view. */
    public View getRoot() {
        return root;
    }

    /** Notifies that a variable changed: a rebind is pending. */
    public final void requestRebind() {
        // This only sets the mark; the library also schedules the rebind for the next frame.
        pending = true;
    }

    /** Runs the pending bindings now. */
    public final void executePendingBindings() {
        pending = false;
        executeBindings();
    }

    protected abstract void executeBindings();
}
