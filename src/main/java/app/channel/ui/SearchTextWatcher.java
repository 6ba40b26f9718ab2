/*
 * Reacts to search-box edits. Only afterTextChanged acts, passing the box's whole current text to
 * the owner chosen by mode, so every keystroke or deletion refilters. In mode 3 the owner must be
 * a LiveTvFragment. Other modes ignore edits.
 */
package app.channel.ui;

import android.text.Editable;
import android.text.TextWatcher;


/** Search text watcher. Mode 3: live search box → LiveTvFragment.filterChannels. */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final Object owner;

    public SearchTextWatcher(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 3:
                LiveTvFragment.filterChannels((LiveTvFragment) owner, s.toString());
                break;
            default:
                break;
        }
    }
}
