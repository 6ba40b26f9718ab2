/*
 * Fixed page and result codes as int constants, plus the list of main tabs in ordinal order;
 * PAGE_HOME reuses codeCancel's value.
 */
package app.playback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page numbers of the main pager (page k = MainTab ordinal k) and the page → tab map. */
public final class SparkConstants {
    public static final int PAGE_CHANNELS = 0;
    public static final int codeNone = 1;
    public static final int codeError = 2;
    public static final int codeRetry = 3;
    public static final int codeNotFound = 4;
    public static final int codeTimeout = 5;
    public static final int codeCancel = 6;
    /**
     * Equals 6, the index of homeFragment, the last of the seven pages in the pager Spark builds.
     */
    public static final int PAGE_HOME = codeCancel;
    /**
     * A fresh mutable list of every MainTab in ordinal order, so entry k is the tab of page k.
     */
    public static final List<MainTab> subtitleLabels = new ArrayList<>(Arrays.asList(MainTab.values()));
}
