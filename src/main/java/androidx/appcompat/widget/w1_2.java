package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.channel.ui.LiveTvFragment;

/** The program's own item-selected listener (compiled name). Mode 2: the selected EPG row becomes focusedView. */
public final class w1_2 implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    public w1_2(int mode, Object owner) {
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
