// Stand-in for androidx.fragment.app.Fragment: real names (getActivity, requireContext, onCreateView, ...) and the
// compiled short names the program calls: h()/J() activity, j()/K() context, m() resources, i() child manager,
// O(Bundle) setArguments; t() makes the view when onCreateView is not overridden, B() runs once the view is made
// (onViewCreated), z() when it goes away (onDestroyView). The manager (j0_2) runs these steps.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    j0_2 manager;
    j0_2 children;
    String tag;
    int containerId;
    View view;
    Bundle arguments;

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final j0_2 getChildFragmentManager() {
        if (children == null) {
            children = new j0_2(null, this);
        }
        return children;
    }

    public FragmentActivity h() {
        return getActivity();
    }

    public FragmentActivity J() {
        return requireActivity();
    }

    public Context j() {
        return getContext();
    }

    public Context K() {
        return requireContext();
    }

    public Resources m() {
        return getResources();
    }

    public j0_2 i() {
        return getChildFragmentManager();
    }

    public void O(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final View getView() {
        return view;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public void onCreate(Bundle savedInstanceState) {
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

    public void onResume() {
    }

    public void onDestroyView() {
        z();
    }

    public void z() {
    }
}
