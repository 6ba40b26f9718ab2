/*
 * Mirrors focus into the selected state of a home brand item, so its selector drawables mark the
 * focused brand the same way in both modes.
 */
package app.channel.ui;

import android.view.View;

/** Focus of a home brand item (0 wide, 1 narrow): the focused item shows selected. */
public final class BrandItemListener implements View.OnFocusChangeListener {
    public final HomeFragment fragment;
    public final int mode;

    public BrandItemListener(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
    }
}
