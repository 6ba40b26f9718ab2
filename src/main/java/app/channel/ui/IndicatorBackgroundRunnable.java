/*
 * Copies the indicator's laid-out size and position onto its background view. It is meant to be
 * posted so it runs only after the indicator has been measured and placed.
 */
package app.channel.ui;

import android.view.View;
import android.view.ViewGroup;


/** After layout, fits the banner's indicator_bg under the indicator. */
public final class IndicatorBackgroundRunnable implements Runnable {
    public final HomeFragment fragment;
    public final View indicator;
    public final View background;

    public IndicatorBackgroundRunnable(HomeFragment fragment, View indicator, View background) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = background.getLayoutParams();
        // getWidth and getHeight are zero before layout, so running this earlier would shrink the
        // background to nothing.
        params.width = indicator.getWidth();
        params.height = indicator.getHeight();
        background.setLayoutParams(params);
        // getX and getY are relative to each view's own parent, so the two views must share a
        // parent for the positions to line up.
        background.setX(indicator.getX());
        background.setY(indicator.getY());
    }
}
