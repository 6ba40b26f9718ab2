package o0;

import android.view.accessibility.AccessibilityNodeInfo;

/** Stand-in for AndroidX AccessibilityNodeInfoCompat (compiled name o0.h): wraps a platform node. */
public final class h_2 {
    public final AccessibilityNodeInfo a;

    public h_2(AccessibilityNodeInfo info) {
        this.a = info;
    }

    /** Adds an action. */
    public final void b(c_2 action) {
        a.addAction(action.action);
    }

    /** Sets the class name. */
    public final void i(CharSequence className) {
        a.setClassName(className);
    }

    /** Sets the content description. */
    public final void l(CharSequence description) {
        a.setContentDescription(description);
    }

    /** Sets the text. */
    public final void o(CharSequence text) {
        a.setText(text);
    }
}
