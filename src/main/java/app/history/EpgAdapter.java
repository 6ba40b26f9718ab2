/*
 * Adapts a map from day keys to programme lists for an ExpandableListView. The days are sorted
 * once, in the constructor, and serve as group positions; each child row shows a programme's time
 * and name. Rows carry the EpgBean and epgId as tags and hand key events to the fragment. The
 * static selectedEpgId, shared by every instance, marks the programme that is playing.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.beens.android.tv.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.channel.ui.GroupTabListener;
import app.channel.ui.LiveTvFragment;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

/**
 * The live page's EPG list: one group per day (ascending), its programmes as children. A programme with a
 * playback url uses epg_item, else epg_item_1line; rows carry the EpgBean and R.id.chid = epgId, keys go to the page.
 */
public final class EpgAdapter extends BaseExpandableListAdapter {
    /** Id of the programme playing from the list; "" = none. */
    public static String selectedEpgId = "";

    /**
     * A snapshot of the map's keys taken at construction. Keys added to the map later never become
     * groups, and the map must not lose keys while this adapter is in use.
     */
    public final ArrayList<Long> days = new ArrayList<>();
    public final HashMap<Long, List<EpgBeans.EpgBean>> map;
    public final LiveTvFragment fragment;
    public final ExpandableListView listView;
    public final boolean hasPlayback;
    public final int epgId;
    public final GroupTabListener listener;
    public int selectedGroup;
    public boolean selectedExpanded;

    public EpgAdapter(HashMap map, LiveTvFragment fragment, ExpandableListView listView, boolean hasPlayback,
                      int epgId, GroupTabListener listener) {
        this.map = map;
        this.fragment = fragment;
        this.listView = listView;
        this.hasPlayback = hasPlayback;
        this.epgId = epgId;
        this.listener = listener;
        days.addAll(this.map.keySet());
        Collections.sort(days);
        // Today's key is the day start of the current time shifted by AppUtils.timeOffset. indexOf
        // needs an exact Long match with one of the map's keys.
        long today = AppUtils.dayStart(System.currentTimeMillis() + AppUtils.timeOffset);
        // If today is missing, indexOf returns -1, which is clamped to the first day; e.g. days
        // [d1, d2, d3] with today d2 select group 1.
        selectedGroup = Math.max(0, days.indexOf(today));
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(days.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(days.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list does not track rows across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The root of epg_day_item must be a TextView, since the row is cast to one. The day key
        // is formatted as a date in the default locale.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_day_item, parent, false);
        ((TextView) row).setText(
                DateFormat.getDateInstance().format(new Date(days.get(groupPosition))));
        row.setOnKeyListener(fragment);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        EpgBeans.EpgBean epg = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        // The two-line layout is used only when the adapter allows playback and the programme has
        // a non-empty playback url.
        boolean playable = hasPlayback && epg.getPlaybackUrl() != null && !epg.getPlaybackUrl().isEmpty();
        int layout = playable ? R.layout.epg_item : R.layout.epg_item_1line;
        // A recycled view is reused only when its id matches the root id of the wanted layout, so
        // a one-line row is never reused for a two-line programme, or the other way round.
        View row = convertView != null && convertView.getId() == (playable ? R.id.epg_item : R.id.epg_item_1line)
                ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.epg_time)).setText(AppUtils.formatTime(epg.getTime()));
        ((TextView) row.findViewById(R.id.epg_name)).setText(epg.getName());
        row.setTag(epg);
        // These tags put the programme and epgId on the row for code that holds only the view,
        // such as the fragment's key listener.
        row.setTag(R.id.chid, epgId);
        // The isEmpty check keeps every row unselected while nothing plays. The state is set on
        // every bind because rows are recycled.
        row.setSelected(!selectedEpgId.isEmpty() && selectedEpgId.equals(epg.getId()));
        row.setOnKeyListener(fragment);
        return row;
    }
}
