// Stand-in for androidx.fragment.app.FragmentActivity: an Activity hosting fragments through its manager (k()).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    final j0_2 fragments = new j0_2(this, null);

    /** getSupportFragmentManager. */
    public final j0_2 k() {
        return fragments;
    }
}
