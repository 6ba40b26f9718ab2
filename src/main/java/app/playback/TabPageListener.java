/*
 * Keeps the tab buttons in step with the view pager. When a page is selected, its index is looked
 * up as a tab in a shared label list. Focus then moves to that tab's button, the matching radio
 * button is checked, the tab bar is refreshed and the menu-page flag is set. Scroll events are
 * ignored.
 */
package app.playback;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import androidx.viewpager.widget.ViewPager;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.MenuUtils;
import app.text.Strings;
import focus.FocusUtils;

public final class TabPageListener implements ViewPager.OnPageChangeListener {
    public final Spark spark;

    public TabPageListener(Spark paramSpark) {
        this.spark = paramSpark;
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    public void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {
    }

    public void onPageSelected(int tabIdx) {
        Log.i(Strings.resolve("", ""), Strings.resolve("", "") + SparkConstants.subtitleLabels.get(tabIdx));
        MainTab tab = (MainTab) SparkConstants.subtitleLabels.get(tabIdx);
        final Spark spark = this.spark;
        // With the menu config enabled, the side panel is closed on every page change, before the
        // tab itself is handled.
        if (MenuUtils.config.enabled) {
            spark.sidePanel.close();
        }
        // Switches on the enum ordinal, so reordering the tab enum changes which branch runs.
        // Ordinals outside 0 to 6 do nothing.
        switch (tab.ordinal()) {
            default:
                return;
            case 0:
                spark.menuTab.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);
                spark.tabBar.refresh();
                // Only the first tab sets this flag true; every other handled tab clears it.
                spark.onMenuPage = true;
                return;
            case 1:
                spark.vodTab.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
            case 2:
                spark.historyTab.requestFocus();
                spark.tabGroup.check(R.id.rb_history);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
            case 3:
                // The user button gets focus only when it exists and is shown.
                if ((spark.userTab != null) && (spark.userTab.isShown())) {
                    FocusUtils.focusView(spark.userTab);
                }
                spark.tabGroup.check(R.id.rb_user);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
            case 4:
                spark.appsTab.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
            case 5:
                spark.settingTab.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
            case 6:
                FocusUtils.focusView(spark.homeTab);
                spark.tabGroup.check(R.id.rb_home);
                spark.tabBar.refresh();
                spark.onMenuPage = false;
                return;
        }
    }
}
