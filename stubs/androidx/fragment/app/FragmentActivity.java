// Stand-in for androidx.fragment.app.FragmentActivity: an Activity hosting fragments through its manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    final FragmentManager fragments = new FragmentManager(this, null);

    public final FragmentManager getSupportFragmentManager() {
        return fragments;
    }
}
