/*
 * Keeps the live page's focusedView on the row the list selects, so focus can return to it later.
 * Only mode 2 does this. Losing the selection leaves focusedView unchanged.
 */
package app.channel.ui;

import android.view.View;
import android.widget.AdapterView;


/** Item-selected listener. Mode 2: the selected EPG row becomes focusedView. */
public final class EpgItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    public EpgItemSelectedListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 2:
                ((LiveTvFragment) owner).focusedView = view;
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
