package app.playback;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class EDebugTest {
    @Test
    public void dbg() throws Exception {
        server.LocalServer server = TestEnv.server();
        Spark spark = TestEnv.start();
        System.out.println("DBG start page=" + spark.viewPager.getCurrentItem() + " focus=" + spark.getCurrentFocus());
        spark.tabGroup.setOnCheckedChangeListener((g, id) -> new Throwable("DBG checked " + Integer.toHexString(id)).printStackTrace(System.out));
        AppUtils.remove(PlaybackConfig.tagFirst);
        spark.vodTab.requestFocus();
        System.out.println("DBG page=" + spark.viewPager.getCurrentItem() + " focus=" + spark.getCurrentFocus() + " userF=" + spark.userTab.isFocused() + " vodF=" + spark.vodTab.isFocused());
        android.view.View v = spark.userTab;
        while (v != null) { System.out.println("DBG chain " + v.getClass().getSimpleName() + " hasFocus=" + v.hasFocus()); v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null; }
        System.out.println("DBG win=" + spark.getWindow().getCurrentFocus() + " act=" + spark.getCurrentFocus() + " cls=" + spark.getWindow().getClass());
        System.out.println("DBG decor=" + spark.getWindow().getDecorView() + " find=" + spark.getWindow().getDecorView().findFocus());
        server.stop();
    }
}
