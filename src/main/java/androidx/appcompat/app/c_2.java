package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;

import app.channel.ui.HomeFragment;

/** The program's own runnable (compiled name): after layout, fits the banner's indicator_bg under the indicator. */
public final class c_2 implements Runnable {
    public final HomeFragment fragment;
    public final View indicator;
    public final View background;

    public c_2(HomeFragment fragment, View indicator, View background) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = indicator.getWidth();
        params.height = indicator.getHeight();
        background.setLayoutParams(params);
        background.setX(indicator.getX());
        background.setY(indicator.getY());
    }
}
