/*
 * Mirrors a view's focus into the UI according to mode, casting owner to the page or adapter that
 * mode names; unknown modes do nothing.
 */
package app.history;

import android.view.View;

import app.channel.ui.LiveTvFragment;

/** Focus listener that marks what has the focus. Mode 6: live search box focus shows its frame (searchView). */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object owner;

    public FocusHighlightListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 6:
                ((LiveTvFragment) owner).searchView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                break;
            case 5:
                // Used by DetailEpisodeAdapter rows: the row's selected state follows its focus.
                view.setSelected(hasFocus);
                break;
            case 3: {
                // VOD tab lists: focus marks the selected tab focused, losing focus clears the mark; rebind
                app.history.BaseFocusAdapter adapter = (app.history.BaseFocusAdapter) owner;
                // GroupL1VerticalAdapter checks focusPosition >= 0 while binding to choose the
                // focused or last-focus background, and the full rebind redraws every row with it.
                adapter.focusPosition = hasFocus ? adapter.previousPosition : -1;
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
