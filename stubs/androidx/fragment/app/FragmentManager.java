// Stand-in for androidx.fragment.app.FragmentManager: keeps the added fragments, runs their
// lifecycle and puts their views into the container view of its host (an activity or a parent fragment).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity activity;
    final Fragment parent;
    final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (tag == null ? f.tag == null : tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    FragmentActivity host() {
        return parent != null ? parent.activity : activity;
    }

    View findContainer(int id) {
        if (parent != null) {
            return parent.view == null ? null : parent.view.findViewById(id);
        }
        return activity.findViewById(id);
    }

    /** Adds the fragment under the tag and shows its view in the given container (null container: view kept detached). */
    public void add(Fragment f, String tag, ViewGroup container) {
        f.tag = tag;
        fragments.add(f);
        f.activity = host();
        // The view is made at once rather than after an asynchronous commit; a null view also
        // skips onActivityCreated, which the library still calls.
        View v = f.onCreateView(LayoutInflater.from(f.activity), container, null);
        f.view = v;
        if (v != null) {
            if (container != null) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
            }
            f.onViewCreated(v, null);
            f.onActivityCreated(null);
        }
    }

    void remove(Fragment f) {
        fragments.remove(f);
        if (f.view != null) {
            if (f.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) f.view.getParent()).removeView(f.view);
            }
            f.onDestroyView();
            f.view = null;
        }
        f.activity = null;
    }

    /** replace(containerId, fragment, tag): removes the fragments shown in that container first. */
    void replace(int containerId, Fragment f, String tag) {
        View c = findContainer(containerId);
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        f.containerId = containerId;
        // A container id that is not found leaves the view detached here, where the library throws
        // IllegalArgumentException.
        add(f, tag, c instanceof ViewGroup ? (ViewGroup) c : null);
    }
}
