// Stand-in for youth Banner's BannerUtils: adapter position → real (data) position.
package com.youth.banner.util;

public final class BannerUtils {
    private BannerUtils() {
    }

    /** With the infinite loop, page 0 is a copy of the last item and page real+1 a copy of the first. */
    public static int getRealPosition(boolean isIncrease, int position, int realCount) {
        if (!isIncrease || realCount == 0) {
            return isIncrease ? 0 : position;
        }
        int real = (position - 1 + realCount) % realCount;
        return real < 0 ? real + realCount : real;
    }
}
