package o0;

import android.view.accessibility.AccessibilityNodeInfo;

/** Stand-in for AndroidX AccessibilityNodeInfoCompat.AccessibilityActionCompat (compiled name o0.c). */
public final class c_2 {
    /** The click action (id 16). */
    public static final c_2 g = new c_2(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);

    public final AccessibilityNodeInfo.AccessibilityAction action;

    public c_2(AccessibilityNodeInfo.AccessibilityAction action) {
        this.action = action;
    }
}
