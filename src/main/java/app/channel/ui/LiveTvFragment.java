/*
 * Runs the live TV menu: a group column, a channel column and an expandable programme-guide (EPG)
 * list, moved through with D-pad keys in onKey. Choosing a group puts currentGroupId on message 2
 * through the static mainHandler. showChannels then fills channelBeans and the channel adapter,
 * loads the guide for the first channel and sends its current and next programme to Spark.handler
 * as message 142. Choosing a channel updates the shared TrackState values and either plays it or
 * asks for a PIN first. Several values are static or live in ChannelGroups and Spark, so they are
 * shared by every instance. onCreateView must run before any method that touches the views, and
 * initGroupList does nothing until onActivityCreated has set dataReady.
 */
package app.channel.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import app.history.FocusHighlightListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.history.ChannelAdapter;
import app.history.EpgAdapter;
import app.history.GroupAdapter;
import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.playback.AppEnvironment;
import app.playback.ContentType;
import app.playback.PlaybackDismissListener;
import app.playback.SparkSettings;
import presenter.PresenterBinding;
import app.dialog.PinDialogBuilder;
import focus.FocusUtils;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlaybackSession;
import channel.ChannelManager;
import state.TrackState;
import app.text.Strings;
import widget.ToastMaker;

/**
 * A fragment that is also the key listener for the menu container and the search box; list rows
 * reach the same onKey through the adapters' callbacks.
 */
public class LiveTvFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Static and replaced in every constructor, so queued selection messages always go to the most
     * recently built fragment.
     */
    public static PageHandler mainHandler;
    public static final String logTag = Strings.text("", "");
    /**
     * Static, so the favourites hint toast keeps its count across fragment instances; onKey stops
     * showing it once the count reaches SparkSettings.retryCount.
     */
    public static int favHintCount = 0;
    /**
     * Limits the restricted-group toast in showChannels to SparkSettings.bufferSeconds showings;
     * onGroupUnlocked resets it to 0.
     */
    public static int restrictedHintCount = 0;
    /**
     * Channel id whose guide was last loaded through selectChannel with group set to true; a
     * repeat of the same id skips the reload.
     */
    public static int currentChannelId = 0;

    public View rootView;
    public VerticalGridView groupList;
    public VerticalGridView channelList;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public ExpandableListView epgListView;
    public EpgAdapter epgAdapter;
    public RelativeLayout liveMenu;
    public EditText searchEditText;
    public View searchView;
    /**
     * Records which column holds focus; setFocusState writes it and onKey clears it to null when
     * focus goes to the activity's menu toggle.
     */
    public ContentType focusState;
    public TrackState viewModel;

    public final boolean hasPlayback = true;

    public View focusedView = null;
    /**
     * Stays false until onActivityCreated; initGroupList returns early while it is false.
     */
    public boolean dataReady = false;
    /**
     * Copy of ChannelGroups.groupsByType keyed by group id, refilled by initGroupList and by
     * toggleFavorite when adding; showChannels and shouldSkipGroup read restrictedAccess from it.
     */
    public final HashMap groupMap = new HashMap();

    public boolean loading = false;
    /**
     * Id of the group being shown. -1000 marks search results, -3 turns on the sort in
     * sortFavorites and -5 gets extra handling in toggleFavorite; the restriction checks in
     * showChannels apply only to ids above 0.
     */
    public int currentGroupId = 0;

    /**
     * Set when a PIN dialog opens, so playChannel returns at once while the flag stays set.
     */
    public boolean dialogShowing = false;
    /**
     * Channels in the column, in display order; playChannelAt treats an index into it as an
     * adapter position.
     */
    public final ArrayList channelBeans = new ArrayList();
    /**
     * Read once by the next showChannels: 1 plays the first channel, 2 plays the last, any other
     * value plays nothing; it is then reset to 0.
     */
    public int pendingScroll = 0;
    /**
     * Cleared on every exit path of showChannels and when loadGroupChannels finds no channels.
     */
    public Boolean pendingLoad = false;

    public boolean playing = false;

    public LiveTvFragment() {
        // The handler is bound to the main looper, so its messages run on the UI thread.
        mainHandler = new PageHandler(this, Looper.getMainLooper(), 3);
    }

    /**
     * Matches the query, ignoring case, against each channel's name init. For example "new"
     * matches "News 24", since its lowercase form "news 24" contains "new". An empty query gives
     * an empty list, which showChannels answers by hiding the channel and guide columns. Nothing
     * happens while ChannelGroups.channels is null.
     */
    public static void filterChannels(LiveTvFragment fragment, String query) {
        if (ChannelGroups.channels != null) {
            ArrayList list = new ArrayList();
            if (!query.isEmpty()) {
                outer:
                for (ChannelBean bean : (List<ChannelBean>) ChannelGroups.channels) {
                    // Only a level of exactly 18 is dropped here; a channel that stays in the
                    // results is still PIN-gated by playChannel when its level is 18 or more.
                    if (!bean.getName().getInit().toLowerCase().contains(query.toLowerCase()) || bean.getLevel() == 18) {
                        continue;
                    }
                    // Channels carrying a restricted tag are left out of the results
                    for (ChannelBean.TagsBean tag : bean.getTags()) {
                        if (tag.isRestrictedAccess()) {
                            continue outer;
                        }
                    }
                    list.add(bean);
                }
            }
            Collections.sort(list, new SearchResultComparator());
            // -1000 is not above 0, so showChannels skips the groupMap restriction checks for
            // search results.
            fragment.currentGroupId = -1000;
            fragment.showChannels(list);
        }
    }

    /**
     * The adapter's selected group keeps its expanded state in selectedExpanded; any other group
     * is toggled on the view alone, without updating the adapter.
     */
    public static void toggleEpgGroup(LiveTvFragment fragment, ExpandableListView view, int group) {
        int selected = fragment.epgAdapter.selectedGroup;
        if (group == selected) {
            if (view.isGroupExpanded(selected)) {
                view.collapseGroup(fragment.epgAdapter.selectedGroup);
                fragment.epgAdapter.selectedExpanded = false;
            } else {
                view.expandGroup(fragment.epgAdapter.selectedGroup);
                fragment.epgAdapter.selectedExpanded = true;
            }
        } else if (view.isGroupExpanded(group)) {
            view.collapseGroup(group);
        } else {
            view.expandGroup(group);
        }
    }

    /**
     * Returns true when nothing was played, that is when the list, the row, its EpgBean tag or a
     * non-empty playback URL is missing, and false once the playback message is sent. playing is
     * set to true before the tag is checked, so it becomes true even when nothing plays.
     */
    public static boolean playEpgItem(LiveTvFragment fragment, View itemView, int groupPosition, int childPosition, int channelIndex) {
        ExpandableListView listView = fragment.epgListView;
        boolean notPlayed = true;
        if (listView != null && itemView != null) {
            fragment.playing = true;
            EpgBeans.EpgBean epg = (EpgBeans.EpgBean) itemView.getTag();
            if (epg != null) {
                String playbackUrl = epg.getPlaybackUrl();
                if (playbackUrl != null && !playbackUrl.equals("")) {
                    PlaybackSession session = PlaybackSession.instance;
                    // The shared playback session is prepared, its controller reset and the change
                    // committed before message 80 asks for the new playback.
                    session.prepare();
                    session.controller.reset();
                    session.commit();
                    fragment.epgListView.setSelectedChild(groupPosition, childPosition, true);
                    Message message = new Message();
                    message.what = 80;
                    Bundle bundle = new Bundle();
                    int chid = (Integer) itemView.getTag(R.id.chid);
                    // The channel is looked up by channelIndex while the chid sent comes from the
                    // row tag; a missing channel gives a fallback name and level 0.
                    ChannelBean bean = (ChannelBean) ChannelGroups.channelsById.get(channelIndex);
                    String name = bean == null ? Strings.text("", "") : bean.getName().getInit();
                    int level = bean == null ? 0 : bean.getLevel();
                    bundle.putInt(Strings.text("", ""), chid);
                    bundle.putInt(Strings.text("", ""), level);
                    bundle.putString(Strings.text("", ""), epg.getId());
                    bundle.putString(Strings.text("", ""), name);
                    bundle.putString(Strings.text("", ""), epg.getName());
                    bundle.putString(Strings.text("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
                    bundle.putString(Strings.text("", ""), ContentType.CHANNEL.name());
                    bundle.putString(Strings.text("", ""), playbackUrl);
                    message.setData(bundle);
                    Spark.handler.sendMessage(message);
                    // selectedEpgId is static and drives the row highlight once the adapter is
                    // notified; it then marks the chosen programme.
                    EpgAdapter.selectedEpgId = epg.getId();
                    fragment.epgAdapter.notifyDataSetChanged();
                    fragment.setFocusState(ContentType.EPG);
                    fragment.focusedView = itemView;
                    notPlayed = false;
                }
            }
        }
        return notPlayed;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Log.i(Strings.text("", ""), Strings.text("", ""));
        super.onActivityCreated(savedInstanceState);
        // Set after super so that later calls to initGroupList, through showTvLayout, can build
        // the group column.
        dataReady = true;
    }

    /**
     * position indexes orderedIds, which is sorted by group id, so position 0 is always the
     * smallest id.
     */
    public final void selectGroup(int position) {
        currentGroupId = (int) groupAdapter.orderedIds.get(position);
        if (groupAdapter.focusedView != null) {
            groupAdapter.focusedView.setSelected(false);
            // A null view clears the adapter's focus record; it is set again below only if the new
            // row is laid out.
            groupAdapter.markFocused(currentGroupId, null);
        }
        groupList.smoothScrollToPosition(position);
        View focused = null;
        // The holder is null when the row is not laid out yet, for example while the smooth scroll
        // is still moving, and then no row is marked selected.
        RecyclerView.ViewHolder h = groupList.findViewHolderForAdapterPosition(position);
        if (h != null) {
            focused = h.itemView;
        }
        Log.i(logTag, Strings.text("", "") + focused + Strings.text("", "") + currentGroupId + Strings.text("", "") + position);
        if (focused != null) {
            focused.setSelected(true);
            groupAdapter.markFocused(currentGroupId, focused);
        }
        if (ChannelGroups.groupsByType != null) {
            if (ChannelGroups.groupsByType.get(currentGroupId) != null)
                Spark.selectedGroupType = ((Group) ChannelGroups.groupsByType.get(currentGroupId)).type;
        }
        // Sends the new currentGroupId to the main handler, which loads the group's channels.
        sendSelectMessage();
    }

    /**
     * With group true and a new chid, the guide is reloaded no matter what sources the channel
     * has. Otherwise a channel with no first source address returns early and changes nothing.
     * Then the current and next programmes are written to the view model, the channel plays only
     * if its address is non-empty, and currentChannel is always set. For example, group true with
     * the same chid as before takes the else branch.
     */
    public final void selectChannel(Boolean group, ChannelBean bean) {
        int epgId = EpgStore.getEpgId(bean);
        if (group && currentChannelId != bean.getChid()) {
            currentChannelId = bean.getChid();
            loadEpg(epgId);
        } else {
            if (bean.getSources() != null && !bean.getSources().isEmpty()
                    && ((ChannelBean.SourcesBean) bean.getSources().get(0)).getAddress() != null) {
                if (epgAdapter != null) {
                    // Clears the static guide highlight so no programme row stays marked after a
                    // switch to live play.
                    EpgAdapter.selectedEpgId = "";
                    epgAdapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
        }
        HashMap data = EpgStore.loadEpgMap(epgId);
        if (data != null) {
            ArrayList currentEpgs = EpgStore.getCurrentPrograms(epgId);
            if (currentEpgs != null) {
                viewModel.currentEpg.setValue((EpgBeans.EpgBean) currentEpgs.get(0));
                // With a single current programme, nextEpg is set to null so the next slot is
                // cleared.
                if (currentEpgs.size() > 1) viewModel.nextEpg.setValue((EpgBeans.EpgBean) currentEpgs.get(1));
                else viewModel.nextEpg.setValue(null);
            } else viewModel.currentEpg.setValue(null);
        } else {
            viewModel.currentEpg.setValue(null);
            viewModel.nextEpg.setValue(null);
        }
        // The address is read again because the first branch never checked that the channel has
        // any source.
        String address = bean.getSources() != null && !bean.getSources().isEmpty()
                ? ((ChannelBean.SourcesBean) bean.getSources().get(0)).getAddress() : null;
        if (address != null && !address.equals("")) {
            playChannel(bean);
            setFocusState(ContentType.CHANNEL);
        }
        viewModel.currentChannel.setValue(bean);
    }

    /**
     * Finds the group's position by sorting groupMap's keys in the same ascending order as
     * orderedIds. For example, ids {-5, -3, 1, 4} and id 1 give position 2. An id that is not
     * present gives a position equal to the key count. Does nothing while the group column is
     * hidden.
     */
    public final void scrollToGroup(int id) {
        if (groupList == null || groupList.getVisibility() != View.VISIBLE) {
            return;
        }
        if (groupMap == null) return;

        Integer[] ids = (Integer[]) groupMap.keySet().toArray(new Integer[0]);
        boolean hasNullKey = false;
        for (int i = 0; i < ids.length; i++)
            if (ids[i] == null) {
                hasNullKey = true;
                break;
            }
        // A null key cannot be sorted, the original order is kept then
        if (!hasNullKey) Arrays.sort(ids);
        int pos = 0;
        for (Integer i : ids) {
            if (i == id) break;
            else pos++;
        }
        if (groupAdapter.focusedView != null) {
            groupAdapter.focusedView.setSelected(false);
        }
        groupAdapter.active = true;
        FocusUtils.focusAt(groupList, groupAdapter, pos);
    }

    /**
     * Returns the adapter position of the group row the group adapter holds as focused, not a
     * channel position; it returns 0 when there is no adapter or focused row.
     */
    public final int getCurrentChannelPosition() {
        int groupIndex = 0;
        if (groupAdapter != null) {
            return groupAdapter.focusedView != null
                    ? groupList.getChildViewHolder(groupAdapter.focusedView).getAbsoluteAdapterPosition()
                    : 0;
        }
        return groupIndex;
    }

    /**
     * offset indexes orderedIds. Returns true when that group cannot be entered: id -3, no groups
     * loaded, restricted in groupMap, missing from groupsByType, or without channels. Only when it
     * returns false does it make that group the current one.
     */
    public final boolean shouldSkipGroup(int offset) {
        Integer nextId = (Integer) groupAdapter.orderedIds.get(offset);
        Log.i(logTag, Strings.text("", "") + nextId);
        if (nextId == -3) return true;
        if (ChannelGroups.groupsByType == null) {
            Log.i(logTag, Strings.text("", ""));
            return true;
        }
        if (groupMap != null && groupMap.get(nextId) != null) {
            Group group = ((Group) groupMap.get(nextId));
            if (group.restrictedAccess) return true;

        }
        Group g = (Group) ChannelGroups.groupsByType.get(nextId);
        Log.i(logTag, Strings.text("", "") + g);
        if (g == null) return true;
        Log.i(logTag, Strings.text("", "") + g.channnels);
        if (g.channnels == null || g.channnels.isEmpty()) return true;
        currentGroupId = nextId;
        Log.i(logTag, Strings.text("", ""));
        return false;
    }

    /**
     * A group whose channel list exists but is empty still goes to showChannels, which hides the
     * columns. A missing group only clears pendingLoad.
     */
    public final void loadGroupChannels(int id) {
        if (ChannelGroups.groupsByType != null) {
            Group g = (Group) ChannelGroups.groupsByType.get(id);
            if (g != null && g.channnels != null) {
                currentGroupId = id;
                showChannels(g.channnels);
                return;
            }
        }
        pendingLoad = false;
    }

    /**
     * Builds the group column once. A column that already has an adapter returns at once, so a
     * later change to the groups needs toggleFavorite's in-place update instead.
     */
    public final void initGroupList() {

        if (!dataReady) {
            Log.i(logTag, Strings.text("", ""));
            return;
        }
        if (groupList.getAdapter() != null) return;
        groupMap.clear();
        if (ChannelGroups.groupsByType != null) groupMap.putAll(ChannelGroups.groupsByType);

        GroupTabListener listener = new GroupTabListener(this, 1);
        GroupAdapter adapter = new GroupAdapter();
        LinkedHashMap groups = new LinkedHashMap();
        adapter.groupsById = groups;
        ArrayList orderedIds = new ArrayList();
        adapter.orderedIds = orderedIds;
        adapter.active = true;
        adapter.pending = false;
        adapter.focusCallback = listener;
        groups.putAll(groupMap);
        Set keys = groups.keySet();
        // orderedIds is sorted ascending so that selectGroup, shouldSkipGroup and scrollToGroup
        // all agree on which position holds which id.
        orderedIds.addAll(new ArrayList(keys));
        Collections.sort(orderedIds);
        groupAdapter = adapter;
        groupList.setAdapter(adapter);

        // An empty group map still leaves an adapter attached, so a later call to this method
        // returns early and does not rebuild it.
        if (groupMap == null || groupMap.size() == 0) {
            Log.i(logTag, Strings.text("", ""));
            return;
        }
        if (groupList.getVisibility() == View.GONE) {
            groupList.setVisibility(View.VISIBLE);
        }

        Set kset = groupMap.keySet();
        Integer[] ids = (Integer[]) kset.toArray(new Integer[kset.size()]);
        if (ids != null && ids.length > 0) {
            boolean hasNullKey = false;
            for (int i = 0; i < ids.length; i++)
                if (ids[i] == null) {
                    hasNullKey = true;
                    break;
                }
            if (!hasNullKey) Arrays.sort(ids);
            // After the sort ids[0] is the smallest id, the same group that sits at orderedIds
            // position 0.
            currentGroupId = ids[0];
            sendSelectMessage();
        }
    }

    /**
     * Out-of-range positions, including -1 from an empty list, are ignored. Passing false means
     * the guide is not reloaded and the channel needs a source address to play.
     */
    public final void playChannelAt(int pos) {
        if (pos >= channelBeans.size() || pos < 0) return;
        ChannelBean bean = (ChannelBean) channelBeans.get(pos);
        Log.i(logTag, Strings.text("", "") + pos);
        if (bean != null)
            selectChannel(false, bean);


    }

    public final void playChannel(ChannelBean bean) {
        // Channels with a level of 18 or more need a PIN unless Spark.restrictionPassed is set.
        // RestrictedPlayCallback keeps the bean for use after the PIN is checked.
        if (!Spark.restrictionPassed && bean.getLevel() >= 18) {
            if (dialogShowing) return;
            dialogShowing = true;
            PinDialogBuilder helper = new PinDialogBuilder(getContext());
            helper.clickListener = new RestrictedPlayCallback(this, bean);
            Dialog dialog = helper.create();
            dialog.show();
            dialog.setOnDismissListener(new PlaybackDismissListener(1, this));
        } else {
            ChannelManager.getInstance().play(bean, Boolean.TRUE, 0, ContentType.CHANNEL.name());
        }

    }

    public final void sendSelectMessage() {
        // Removing earlier code-2 messages first collapses fast group changes into one load. For
        // example, moving through three groups quickly leaves only the last id queued in arg1.
        mainHandler.removeMessages(2);
        Message message = Message.obtain(mainHandler, 2, currentGroupId, 0);
        mainHandler.sendMessage(message);
    }

    public final void onGroupUnlocked() {
        // Resetting the count lets the restricted hint show again before the group is selected
        // once more.
        restrictedHintCount = 0;
        sendSelectMessage();
    }

    public final void showTvLayout() {
        if (rootView != null) rootView.setVisibility(View.VISIBLE);
        initGroupList();
    }

    /**
     * Empty input hides both columns and hands focus state to the group column if a channel row or
     * guide row had focus. Otherwise the list replaces channelBeans, the restriction rules run,
     * the adapter is filled, and the first channel's guide and current programmes are sent on.
     */
    public final void showChannels(List list) {
        if (channelList == null) {
            pendingLoad = false;
            Strings.text("", "");
            return;
        }
        if (list == null || list.isEmpty()) {
            if (channelAdapter != null && channelAdapter.focusedView != null && channelAdapter.focusedView.hasFocus())
                setFocusState(ContentType.GROUP);
            else if (focusedView != null && focusedView.hasFocus()) {
                setFocusState(ContentType.GROUP);
            }
            channelList.setVisibility(View.GONE);
            epgListView.setVisibility(View.GONE);
            pendingLoad = false;
            return;
        }
        channelBeans.clear();
        channelBeans.addAll(list);
        // Entering a positive, unrestricted group while a PIN pass is held removes the pass,
        // redraws the focused group row and sends message 83. A pass held while inside a
        // restricted group lets both checks fall through, so its channels show.
        if (Spark.restrictionPassed && currentGroupId > 0 && !((Group) groupMap.get(currentGroupId)).restrictedAccess) {
            Spark.restrictionPassed = false;
            groupAdapter.notifyItemChanged(getCurrentChannelPosition());
            Spark.handler.sendEmptyMessage(83);
        }
        // A restricted group without a pass hides both columns instead of listing its channels. It
        // shows the hint toast at most bufferSeconds times.
        if (!Spark.restrictionPassed && currentGroupId > 0 && ((Group) groupMap.get(currentGroupId)).restrictedAccess) {
            if (channelAdapter != null && channelAdapter.focusedView != null && channelAdapter.focusedView.hasFocus()) {
                setFocusState(ContentType.GROUP);
            } else if (focusedView != null && focusedView.hasFocus()) {
                setFocusState(ContentType.GROUP);
            }
            channelList.setVisibility(View.GONE);
            epgListView.setVisibility(View.GONE);
            if (restrictedHintCount < SparkSettings.bufferSeconds) {
                restrictedHintCount++;
                Spark.showToast(R.string.Click_Restricted_Group);
            }
            pendingLoad = false;
            Log.i(logTag, Strings.text("", ""));
            return;
        }
        try {
            sortFavorites();
            if (channelAdapter == null) {
                ChannelAdapter adapter = new ChannelAdapter(currentGroupId, new GroupTabListener(this, 2), channelBeans);
                channelAdapter = adapter;
                channelList.setAdapter(adapter);
                channelAdapter.presenter = new GroupTabListener(this, 3);
            } else {
                ChannelAdapter adapter = channelAdapter;
                adapter.setFocusedView(null);
                adapter.groupId = currentGroupId;
                ArrayList channels = adapter.channels;
                channels.clear();
                channels.addAll(channelBeans);
                adapter.notifyDataSetChanged();
                // On reuse the adapter's focused row is cleared, and focus is placed again after
                // the next layout pass by the posted runnable.
                channelList.post(new FocusRunnable(this, 0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (channelList.getVisibility() == View.GONE) {
            channelList.setVisibility(View.VISIBLE);
        }

        // channelBeans is not empty here because an empty list returned above, so index 0 is
        // always valid.
        int epgId = EpgStore.getEpgId((ChannelBean) channelBeans.get(0));
        loadEpg(epgId);
        HashMap data = EpgStore.loadEpgMap(epgId);
        Message message = new Message();
        // Message 142 is sent even without programmes, and then it carries no data bundle; the
        // next-programme key is present only when there are two or more programmes.
        if (data != null) {
            ArrayList currentEpgs = EpgStore.getCurrentPrograms(epgId);
            if (currentEpgs != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppEnvironment.SERVICE_KEY, (Serializable) currentEpgs.get(0));
                if (currentEpgs.size() > 1)
                    bundle.putSerializable(AppEnvironment.TOKEN_KEY, (Serializable) currentEpgs.get(1));
                message.setData(bundle);
            }
        }
        message.what = 142;
        Spark.handler.sendMessage(message);

        switch (pendingScroll) {
            case 1:
                playChannelAt(0);
                break;
            case 2:
                playChannelAt(channelBeans.size() - 1);
                break;
        }
        pendingLoad = false;
        pendingScroll = 0;
    }

    /**
     * Sorts only when the current group id is -3; any other group keeps the order it arrived in.
     */
    public final void sortFavorites() {
        if (currentGroupId == -3) {
            Log.i(Strings.text("", ""), Strings.text("", "") + channelBeans.size());
            Collections.sort(channelBeans, new FavoritesComparator());
        }
    }

    /**
     * The group row stays selected while the group adapter goes inactive, so the chosen group
     * stays marked. Focus goes to the remembered channel row, or to the guide if no row is
     * remembered.
     */
    public final void focusChannelList() {
        setFocusState(ContentType.CHANNEL);
        groupAdapter.active = false;
        if (groupAdapter.focusedView != null)
            groupAdapter.focusedView.setSelected(true);
        if (channelAdapter.focusedView != null) {
            channelList.post(new FocusRunnable(this, 1));
        } else {
            focusEpgList();
        }
    }

    public final void focusEpgList() {
        if (channelAdapter == null || channelList == null) return;
        channelList.post(new FocusRunnable(this, 3));
    }

    /**
     * Hides the guide while the search box has focus, or when the store has no map for the id. It
     * also hides it when the new adapter has no groups, or one group with no children. Otherwise
     * it replaces the adapter and listeners. focusedView is cleared because it referred to a row
     * of the old adapter.
     */
    public final void loadEpg(int epgId) {
        Log.i(logTag, Strings.text("", "") + epgId);


        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            epgListView.setVisibility(View.GONE);
            return;
        }
        if (epgListView == null) return;
        HashMap map = EpgStore.loadEpgMap(epgId);
        if (map == null) {
            epgListView.setVisibility(View.GONE);
            return;
        }
        focusedView = null;
        try {
            epgAdapter = new EpgAdapter(map, this, epgListView, hasPlayback, epgId, new GroupTabListener(this, 0));
            if (epgAdapter.getGroupCount() == 0) {
                Log.i(logTag, Strings.text("", ""));
                epgListView.setVisibility(View.GONE);
                return;
            }

            if (epgAdapter.getGroupCount() == 1 && epgAdapter.getChildrenCount(0) == 0) {
                Log.i(logTag, Strings.text("", ""));
                epgListView.setVisibility(View.GONE);
                return;
            }
            epgListView.setAdapter(epgAdapter);
            if (epgListView.getVisibility() == View.GONE)
                epgListView.setVisibility(View.VISIBLE);
            epgListView.setGroupIndicator(null);

            epgListView.setOnItemSelectedListener(new EpgItemSelectedListener(2, this));
            epgListView.setOnGroupClickListener(new GroupClickListener(this));
            epgListView.setOnChildClickListener(new ChildClickListener(this, epgId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GROUP reactivates the group adapter and CHANNEL makes the channel adapter visible; any other
     * state is only recorded.
     */
    public final void setFocusState(ContentType state) {
        Log.i(logTag, Strings.text("", "") + state);
        focusState = state;
        if (state == ContentType.GROUP) {
            if (groupAdapter != null) {
                groupAdapter.active = true;
            }
        } else if (state == ContentType.CHANNEL) {
            if (channelAdapter != null) channelAdapter.visible = true;
        }
    }

    /**
     * Works only for channels with a first source address. Favourites are stored as chid strings,
     * so chid 42 is saved as "42". Removing rebuilds the groups and, inside group -5, refreshes
     * the list from the rebuilt group. Adding is refused without a toast for a level of 18 or
     * more, and refreshes groupMap and the group adapter's data in place.
     */
    public final void toggleFavorite(ChannelBean bean, int position) {
        if (bean.getSources() != null && bean.getSources().size() != 0
                && ((ChannelBean.SourcesBean) bean.getSources().get(0)).getAddress() != null) {
            if (epgAdapter != null) {
                EpgAdapter.selectedEpgId = "";
                epgAdapter.notifyDataSetChanged();
            }
            int chid = bean.getChid();
            if (ChannelGroups.favoriteIds.contains("" + chid)) {
                ToastMaker.make(getContext(), 0, bean.getName().getInit() + " " + getContext().getString(R.string.remove_fav)).show();
                ChannelGroups.favoriteIds.remove("" + chid);
                AppUtils.saveStringSet(Strings.text("", ""), ChannelGroups.favoriteIds);
                ChannelGroups.buildGroups();
                if (currentGroupId == -5) {
                    List<ChannelBean> channnels = ((Group) ChannelGroups.groupsByType.get(-5)).channnels;
                    if (channnels != null && !channnels.isEmpty()) {
                        channelBeans.clear();
                        channelBeans.addAll(channnels);
                        sortFavorites();
                        ChannelAdapter adapter = channelAdapter;
                        adapter.setFocusedView(null);
                        adapter.groupId = currentGroupId;
                        ArrayList channels = adapter.channels;
                        channels.clear();
                        channels.addAll(channelBeans);
                        adapter.notifyDataSetChanged();
                        // The 300 ms delay lets the refreshed list lay out before a row near the
                        // old position is focused again.
                        channelList.postDelayed(new ChannelRowFocusRunnable(this, position, channnels, 6), 300L);
                    } else {
                        // When the group has no favourites left, message 111 is sent and
                        // loadGroupChannels(-5) then hides the columns through showChannels with
                        // an empty list.
                        Spark.handler.sendEmptyMessage(111);
                        loadGroupChannels(-5);
                    }
                } else {
                    channelAdapter.notifyItemChanged(position);
                }
            } else {
                if (bean.getLevel() >= 18) {
                    return;
                }
                ToastMaker.make(getContext(), 0, bean.getName().getInit() + " " + getContext().getString(R.string.favorited)).show();
                ChannelGroups.favoriteIds.add("" + chid);
                AppUtils.saveStringSet(Strings.text("", ""), ChannelGroups.favoriteIds);
                ChannelGroups.buildGroups();
                groupMap.clear();
                if (ChannelGroups.groupsByType != null) {
                    groupMap.putAll(ChannelGroups.groupsByType);
                }
                if (!groupMap.isEmpty()) {
                    LinkedHashMap groups = groupAdapter.groupsById;
                    groups.clear();
                    groups.putAll(groupMap);
                    Set keys = groups.keySet();
                    ArrayList orderedIds = groupAdapter.orderedIds;
                    orderedIds.clear();
                    orderedIds.addAll(new ArrayList(keys));
                    Collections.sort(orderedIds);
                }
                channelAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final boolean onKey(View view, int i_key, KeyEvent i_KeyEvent) {
        Log.i(logTag, Strings.text("", "") + i_KeyEvent + Strings.text("", "") + view);
        int id = view.getId();
        // Only the first ACTION_DOWN of a press is handled per view; auto-repeats and releases
        // fall through to the shared checks below.
        boolean isValidKey = i_KeyEvent.getRepeatCount() == 0 && i_KeyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (isValidKey) {
            if (id == R.id.group_item) {
                // Right moves to the channel column when it is visible. Otherwise, on the
                // favourites group, it shows the favourites hint until favHintCount reaches
                // retryCount. The key is consumed either way.
                if (i_key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(logTag, Strings.text("", ""));
                    if (channelList != null && channelList.getVisibility() == View.VISIBLE) {
                        Log.i(logTag, Strings.text("", ""));
                        focusChannelList();
                        return true;
                    }
                    if (channelList != null || channelList.getVisibility() == View.GONE) {
                        Log.i(logTag, Strings.text("", ""));
                        if (groupAdapter.focusedView != null && groupAdapter.focusedView.getTag() != null
                                && ((Integer) groupAdapter.focusedView.getTag()).intValue() == -5
                                && favHintCount < SparkSettings.retryCount) {
                            ++favHintCount;
                            Spark.showToast(R.string.Fav_channel);
                        }
                    }
                    return true;
                } else if (i_key == KeyEvent.KEYCODE_DPAD_LEFT || i_key == KeyEvent.KEYCODE_BACK) {
                    groupAdapter.active = false;
                    Spark activity = (Spark) getActivity();
                    activity.setMenuEnabled(true);
                    FocusUtils.focusView(activity.menuToggle);
                    activity.menuToggle.setChecked(true);
                    focusState = null;
                    return true;
                }
                return false;
            } else if (id == R.id.group_ch_search) {
                if (i_key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (channelList == null || channelList.getVisibility() == View.GONE) return true;
                    Strings.text("", "");
                    focusChannelList();
                    return true;
                } else if (i_key == KeyEvent.KEYCODE_DPAD_LEFT || i_key == KeyEvent.KEYCODE_BACK) {
                    Spark activity = (Spark) getActivity();
                    if (activity != null) {
                        activity.setMenuEnabled(true);
                        FocusUtils.focusView(activity.menuToggle);
                        activity.menuToggle.setChecked(true);
                    }
                    return true;
                }
            } else if (id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) {
                // From a guide row, Left or Back returns to the remembered channel row, posted so
                // it runs after the current key dispatch.
                if (i_key == KeyEvent.KEYCODE_DPAD_LEFT || i_key == KeyEvent.KEYCODE_BACK) {
                    if (focusedView != null) focusedView.setSelected(false);
                    if (channelList == null) return true;
                    setFocusState(ContentType.CHANNEL);
                    if (channelAdapter != null && channelList != null && channelAdapter.focusedView != null) {
                        channelList.post(new FocusRunnable(this, 2));
                    }
                    return true;
                }
                if (i_key == KeyEvent.KEYCODE_DPAD_RIGHT) return true;
                if (i_key == KeyEvent.KEYCODE_DPAD_CENTER || i_key == KeyEvent.KEYCODE_ENTER) {
                    // Center and Enter are turned into an item click on the selected guide
                    // position, which reaches the child click listener set in loadEpg.
                    epgListView.performItemClick(view, epgListView.getSelectedItemPosition(), 0);
                    return true;
                }
                return false;

            } else if (id == R.id.channel_item_content) {
                if ((i_key == KeyEvent.KEYCODE_DPAD_RIGHT || i_key == KeyEvent.KEYCODE_DPAD_LEFT)
                        && i_KeyEvent.getAction() == KeyEvent.ACTION_UP) return true;
                // Right from a channel row goes to the remembered guide row, or to the first
                // visible guide child, and marks the channel adapter as not visible.
                if (i_key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (epgListView == null) return true;
                    if (epgListView.getVisibility() == View.GONE) return true;
                    setFocusState(ContentType.EPG);
                    channelAdapter.visible = false;
                    if (focusedView != null) {
                        FocusUtils.focusView(focusedView);
                    } else {
                        View view2 = epgListView.getChildAt(0);
                        if (view2 != null) {
                            FocusUtils.focusView(view2);
                        }
                    }
                    return true;
                } else if (i_key == KeyEvent.KEYCODE_DPAD_LEFT || i_key == KeyEvent.KEYCODE_BACK) {
                    channelAdapter.visible = false;
                    setFocusState(ContentType.GROUP);
                    if (groupAdapter != null) FocusUtils.focusView(groupAdapter.focusedView);
                    return true;
                }
            }
        }

        // Enter in the search box is consumed on both actions. On release it hides the soft
        // keyboard, where flag 2 is HIDE_NOT_ALWAYS, and keeps focus on the box.
        if (id == R.id.group_ch_search && i_key == KeyEvent.KEYCODE_ENTER) {
            if (i_KeyEvent.getAction() == KeyEvent.ACTION_UP) {
                View view3 = searchEditText;
                InputMethodManager inputMethodManager = (InputMethodManager) view3.getContext().getSystemService(Strings.text("", ""));
                inputMethodManager.hideSoftInputFromWindow(view3.getWindowToken(), 2);
                FocusUtils.focusView(searchEditText);
            }
            return true;
        }
        // Held Right presses on list rows are consumed, so only the first press moves between
        // columns.
        if ((id == R.id.group_item || id == R.id.channel_item_content || id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) && i_key == KeyEvent.KEYCODE_DPAD_RIGHT && i_KeyEvent.getRepeatCount() > 0) {
            return true;
        }

        // Back is always consumed here. A first press asks Spark.handler for message 100 only when
        // exit is not yet confirmed and no PIN is enabled.
        if (i_key == KeyEvent.KEYCODE_BACK) {
            if (isValidKey) {
                boolean pin = AppUtils.isPinEnabled(getContext());
                if (!Spark.exitConfirmed && !pin) {
                    Spark.handler.sendEmptyMessage(100);
                }
            }
            return true;
        }
        Log.i(logTag, Strings.text("", ""));
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, null);
        viewModel = (TrackState) new PresenterBinding(getActivity()).get(TrackState.class);
        liveMenu = (RelativeLayout) rootView.findViewById(R.id.live_menu);
        liveMenu.setOnKeyListener(this);
        groupList = (VerticalGridView) rootView.findViewById(R.id.vg_group);
        groupList.setAnimation(null);
        epgListView = (ExpandableListView) rootView.findViewById(R.id.epg_listview);
        epgListView.setItemsCanFocus(true);
        channelList = (VerticalGridView) rootView.findViewById(R.id.rv_channel);
        channelList.setItemAnimator(null);

        searchEditText = (EditText) rootView.findViewById(R.id.group_ch_search);
        searchView = rootView.findViewById(R.id.grouch_ch_search_v);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnKeyListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(3, this));
        searchEditText.setOnFocusChangeListener(new FocusHighlightListener(6, this));


        RelativeLayout.LayoutParams gParams = (RelativeLayout.LayoutParams) groupList.getLayoutParams();
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
        // The multiply comes before the divide so the integer result keeps its precision: a group
        // width of 335 gives 420, and 300 gives 126000 / 335 = 376.
        cParams.width = 420 * gParams.width / 335;
        // When isSeeking is set the width grows by a quarter, for example from 420 to 420 + 105 =
        // 525.
        if (SparkSettings.isSeeking) cParams.width = cParams.width + cParams.width / 4;
        channelList.setLayoutParams(cParams);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        Log.i(Strings.text("", ""), Strings.text("", ""));
        super.onDestroyView();
    }
}
