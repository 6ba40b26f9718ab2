// Stand-in for androidx.fragment.app.Fragment: onCreateView makes the view, onViewCreated and onActivityCreated run
// once it is made, onDestroyView when it goes. FragmentManager runs these steps.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager children;
    String tag;
    int containerId;
    View view;
    Bundle arguments;

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public FragmentManager getChildFragmentManager() {
        // The manager is made even before the fragment is attached, where the library throws
        // IllegalStateException; fragments added to it take this fragment's activity at that
        // moment.
        if (children == null) {
            children = new FragmentManager(null, this);
        }
        return children;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final View getView() {
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }
}
