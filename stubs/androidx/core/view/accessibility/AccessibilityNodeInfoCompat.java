// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: wraps a platform node; the setters
// the program calls and AccessibilityActionCompat (ACTION_CLICK).
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeInfoCompat {
    private final AccessibilityNodeInfo info;

    private AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static AccessibilityNodeInfoCompat wrap(AccessibilityNodeInfo info) {
        return new AccessibilityNodeInfoCompat(info);
    }

    public AccessibilityNodeInfo unwrap() {
        return info;
    }

    public void addAction(AccessibilityActionCompat action) {
        info.addAction(action.action);
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void setContentDescription(CharSequence description) {
        info.setContentDescription(description);
    }

    public void setText(CharSequence text) {
        info.setText(text);
    }

    public static class AccessibilityActionCompat {
        /** The click action (id 16). */
        public static final AccessibilityActionCompat ACTION_CLICK =
                new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);

        final AccessibilityNodeInfo.AccessibilityAction action;

        /**
         * Package-private and taking a platform action, unlike the library's public constructors,
         * which take an action id and label.
         */
        AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction action) {
            this.action = action;
        }
    }
}
