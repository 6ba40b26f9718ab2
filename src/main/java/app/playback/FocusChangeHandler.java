/*
 * Focus listener for the main tab buttons of a Spark screen; the mode fixed at construction picks
 * which tab it serves. When its tab gains focus it logs, highlights the tab and moves the view
 * pager to that tab's page. For some tabs it also opens the side menu, performs a pending refresh
 * or reveals a hidden content view. Losing focus only logs. Spark's static fields link these
 * handlers: side menu visibility, the pending refresh flag and the focus area. Because of this, a
 * pending refresh is consumed by whichever of the menu or VOD tab gains focus first.
 */
package app.playback;

import android.view.View;

import com.tencent.mars.xlog.Log;

import app.channel.ui.AppState;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.text.Strings;
import focus.FocusUtils;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int mode;
    public final Spark spark;

    public FocusChangeHandler(Spark spark, int paramInt) {
        this.mode = paramInt;
        this.spark = spark;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        final Spark spark = this.spark;
        switch (mode) {
            case 0:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") +
                        hasFocus + Strings.resolve("", "") + Spark.focusArea);
                if (hasFocus) {
                    // Opens the side menu only while the static flag says it is hidden, so
                    // repeated focus gains do not reopen it.
                    if (!Spark.sideMenuVisible) {
                        Spark.showSideMenu(spark);
                    }
                    // The flag is cleared before refreshing, so only one focus gain performs the
                    // refresh. Here the menu's selection is reset and its selected row redrawn.
                    if (Spark.pendingRefresh) {
                        Spark.pendingRefresh = false;
                        spark.menuFragment.resetSelection();
                        int index = spark.menuFragment.getSelectedIndex();
                        spark.menuFragment.adapter.notifyItemChanged(index);
                    }
                    spark.menuFragment.hasFocusFromTab = true;
                    // Marks the menu as the focused area in Spark's shared static field, which
                    // this case's log line reports on later calls.
                    Spark.focusArea = 100;
                    spark.highlightTab(spark.menuTab);
                    // When this config value is non-zero, focus goes to the user tab if it exists
                    // and is shown, and the page is not switched.
                    if (AppUtils.getInt(-65535, PlaybackConfig.tagFirst) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown())) {
                            FocusUtils.focusView(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(0, false);
                        spark.menuFragment.showContent();
                        View c0 = spark.menuFragment.contentView;
                        // A missing content view counts as visible, so the reveal below is skipped
                        // when the view is null.
                        int gone = c0 == null ? View.VISIBLE : c0.getVisibility();
                        if (gone != View.VISIBLE) {
                            c0 = spark.menuFragment.contentView;
                            if (c0 != null) {
                                c0.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return;
            case 1:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.vodTab);
                    if (!Spark.sideMenuVisible) {
                        Spark.showSideMenu(spark);
                    }
                    if (Spark.pendingRefresh) {
                        Spark.pendingRefresh = false;
                        AppState appState = spark.appState;
                        // The refresh reloads whichever list the app state is currently showing,
                        // grid or row.
                        if (appState.gridMode) {
                            appState.gridList.reload();
                        } else {
                            appState.rowList.reload();
                        }
                    }
                    if (AppUtils.getInt(-65535, PlaybackConfig.tagFirst) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown())) {
                            FocusUtils.focusView(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(SparkConstants.codeNone, false);
                        View f0 = spark.appState.contentView;
                        int gone = f0 == null ? View.VISIBLE : f0.getVisibility();
                        if (gone != View.VISIBLE) {
                            f0 = spark.appState.contentView;
                            if (f0 != null) {
                                f0.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return;
            case 2:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    if (!Spark.sideMenuVisible) {
                        Spark.showSideMenu(spark);
                    }
                    spark.highlightTab(spark.historyTab);
                    if (AppUtils.getInt(-65535, PlaybackConfig.tagFirst) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown())) {
                            FocusUtils.focusView(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(SparkConstants.codeError, false);

                        // History is reloaded on every focus gain, before its visibility is
                        // checked.
                        spark.historyFragment.loadHistory();

                        View view = spark.historyFragment.contentView;
                        int gone = view == null ? View.VISIBLE : view.getVisibility();
                        // When the history content was hidden, its header is shown as well and the
                        // empty placeholder is hidden.
                        if (gone != View.VISIBLE) {
                            view = spark.historyFragment.contentView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            view = spark.historyFragment.headerView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            spark.historyFragment.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            // The user, apps and setting tabs only highlight and switch page, without touching the
            // side menu or the refresh flag.
            case 3:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.userTab);
                    spark.viewPager.setCurrentItem(SparkConstants.codeRetry, false);
                }
                return;
            case 4:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.appsTab);
                    spark.viewPager.setCurrentItem(SparkConstants.codeNotFound, false);
                }
                return;
            case 5:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.settingTab);
                    spark.viewPager.setCurrentItem(SparkConstants.codeTimeout, false);
                }
                return;
            // Any mode outside 0 to 5 serves the home tab, whose root view is made visible when
            // present.
            default:
                Log.i(Strings.resolve("", ""), Strings.resolve("", "") + hasFocus);
                if (hasFocus) {
                    spark.highlightTab(spark.homeTab);
                    spark.viewPager.setCurrentItem(SparkConstants.codeCancel, false);
                    View c0 = spark.homeFragment.rootView;
                    if (c0 != null) {
                        c0.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }

}
