// Stand-in for AndroidX ExploreByTouchHelper (compiled name v0.b): routes the host view's accessibility node and
// action calls to the virtual-view hooks n/o/s/t/u/v/x.
package v0;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends View.AccessibilityDelegate {
    public final View host;

    public b_2(View host) {
        this.host = host;
    }

    /** Virtual view at a point. */
    public abstract int n(float x, float y);

    /** Ids of the visible virtual views. */
    public abstract void o(ArrayList virtualViewIds);

    /** Performs an action on a virtual view. */
    public abstract boolean s(int virtualViewId, int action, Bundle arguments);

    /** Fills the host's node. */
    public void t(o0.h_2 node) {
    }

    /** Fills a virtual view's node. */
    public abstract void u(int virtualViewId, o0.h_2 node);

    /** A virtual view gained or lost keyboard focus. */
    public void v(int virtualViewId, boolean hasFocus) {
    }

    /** Sends an accessibility event for a virtual view; false when accessibility is off. */
    public final boolean x(int virtualViewId, int eventType) {
        AccessibilityManager manager = host.getContext().getSystemService(AccessibilityManager.class);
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
                    o(ids);
                    for (Integer id : ids) {
                        info.addChild(host, id);
                    }
                    t(new o0.h_2(info));
                    return info;
                }
                AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host, virtualViewId);
                info.setParent(host);
                u(virtualViewId, new o0.h_2(info));
                return info;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                if (virtualViewId == View.NO_ID) {
                    return host.performAccessibilityAction(action, arguments);
                }
                return s(virtualViewId, action, arguments);
            }

            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                return null;
            }
        };
    }
}
