/*
 * Passes a programme row click in the EPG list to LiveTvFragment.playEpgItem, with the fragment
 * and epgId fixed at construction. The boolean it returns tells the list whether the click was
 * handled.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ExpandableListView;

/** EPG programme row click: plays the programme's recording. */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveTvFragment fragment;
    public final int epgId;

    public ChildClickListener(LiveTvFragment fragment, int epgId) {
        this.fragment = fragment;
        this.epgId = epgId;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        return LiveTvFragment.playEpgItem(fragment, view, groupPosition, childPosition, epgId);
    }
}
