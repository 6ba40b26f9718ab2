// Stand-in for androidx.fragment.app.Fragment with the compiled short names the program calls: h()/J() activity,
// j()/K() context, m() resources, i() child manager, O(Bundle) setArguments. onCreateView makes the view (by default
// through t()), onViewCreated runs B() once it is made, onDestroyView runs z() when it goes. j0_2 runs these steps.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    j0_2 children;
    String tag;
    int containerId;
    View view;
    Bundle arguments;

    public FragmentActivity h() {
        return activity;
    }

    public FragmentActivity J() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context j() {
        return activity;
    }

    public Context K() {
        return J();
    }

    public Resources m() {
        return K().getResources();
    }

    public j0_2 i() {
        if (children == null) {
            children = new j0_2(null, this);
        }
        return children;
    }

    public void O(Bundle args) {
        arguments = args;
    }

    public final View getView() {
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return t(inflater, container, savedInstanceState);
    }

    public View t(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        B();
    }

    public void B() {
    }

    public void onDestroyView() {
        z();
    }

    public void z() {
    }
}
