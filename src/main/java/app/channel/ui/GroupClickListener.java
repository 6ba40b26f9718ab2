/*
 * Handles a click on an EPG day header by passing the list and the day's position to
 * LiveTvFragment.toggleEpgGroup, which does the expanding or collapsing.
 */
package app.channel.ui;

import android.view.View;
import android.widget.ExpandableListView;

/** EPG day row click: expands/collapses the day. */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveTvFragment fragment;

    public GroupClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        LiveTvFragment.toggleEpgGroup(fragment, parent, groupPosition);
        // Returning true marks the click as handled, so ExpandableListView skips its own expand or
        // collapse and the day is not toggled twice.
        return true;
    }
}
