// Stand-in for androidx.customview.widget.ExploreByTouchHelper: routes the host view's accessibility node and
// action calls to the virtual-view hooks (getVirtualViewAt, getVisibleVirtualViews, onPopulateNodeFor...,
// onPerformActionForVirtualView, onVirtualViewKeyboardFocusChanged) and sends events for virtual views.
package androidx.customview.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class ExploreByTouchHelper extends View.AccessibilityDelegate {
    public final View host;

    public ExploreByTouchHelper(View host) {
        this.host = host;
    }

    public abstract int getVirtualViewAt(float x, float y);

    public abstract void getVisibleVirtualViews(ArrayList virtualViewIds);

    public abstract boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments);

    public void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
    }

    public abstract void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node);

    public void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean hasFocus) {
    }

    /** Sends an accessibility event for a virtual view; false when accessibility is off. */
    public final boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        AccessibilityManager manager = host.getContext().getSystemService(AccessibilityManager.class);
        // Only the source and package name are set on the event; the library also copies text,
        // content description and class name from the populated node.
        if (virtualViewId == Integer.MIN_VALUE || !manager.isEnabled() || host.getParent() == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(host, virtualViewId);
        event.setPackageName(host.getContext().getPackageName());
        return host.getParent().requestSendAccessibilityEvent(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        return new AccessibilityNodeProvider() {
            @Override
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                if (virtualViewId == View.NO_ID) {
                    AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host);
                    host.onInitializeAccessibilityNodeInfo(info);
                    ArrayList<Integer> ids = new ArrayList<>();
                    getVisibleVirtualViews(ids);
                    for (Integer id : ids) {
                        info.addChild(host, id);
                    }
                    onPopulateNodeForHost(AccessibilityNodeInfoCompat.wrap(info));
                    return info;
                }
                // Unlike the library, nothing checks that the hook set text or content description
                // and bounds.
                AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host, virtualViewId);
                info.setParent(host);
                onPopulateNodeForVirtualView(virtualViewId, AccessibilityNodeInfoCompat.wrap(info));
                return info;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                if (virtualViewId == View.NO_ID) {
                    return host.performAccessibilityAction(action, arguments);
                }
                // All actions, focus ones too, reach this hook, so
                // onVirtualViewKeyboardFocusChanged never runs; the library handles focus actions
                // itself.
                return onPerformActionForVirtualView(virtualViewId, action, arguments);
            }

            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                return null;
            }
        };
    }
}
