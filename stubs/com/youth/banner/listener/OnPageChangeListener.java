// Stand-in for youth Banner's page listener: positions are real (data) positions.
package com.youth.banner.listener;

public interface OnPageChangeListener {
    /**
     * A no-op default here; abstract in youth Banner.
     */
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    void onPageSelected(int position);

    default void onPageScrollStateChanged(int state) {
    }
}
