/*
 * Runs the VOD page as a chain of messages through the static handler. onCreateView finds the
 * lists and calls reset, which builds the first-level tabs and sends message 2 for the first tab's
 * groups. showGroups handles 2 by building the second-level tabs and sending message 3 for the
 * first group, and showGroup handles 3 by building the grid adapter. onGridLoaded later clears
 * isLoading and runs any deferred focus. The static fields (handler, cache and the flags) are
 * shared by every instance, and the newest page owns handler.
 */
package app.channel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;

import app.epg.AuthManager;
import app.epg.ChannelCache;
import app.epg.ServerUrls;
import app.history.BaseFocusAdapter;
import app.history.ChannelListAdapter;
import app.history.GroupL1Adapter;
import app.history.GroupL1VerticalAdapter;
import app.history.VodGroupAdapter;
import app.playback.ContentType;
import app.text.Strings;
import presenter.PresenterBinding;
import state.TrackState;

/**
 * The VOD page: first-level tabs (ChannelCache.topGroups), second-level group tabs, the grid of the chosen group and
 * the detail container. Its handler (PageHandler mode 4) takes the adapters' messages: 2 = show the second-level tabs of a
 * first-level tab (Bundle: the group ids), 3 = show group arg1 in the grid (obj its URL or null), 1 = reload the grid.
 * A group's list URL is not given by the server data: it is the VOD tag URL (vod_tag_url) followed by the group id,
 * then the token (groupUrl).
 */
public final class AppState extends BaseFragment {
    public static final String logTag = Strings.decode("", "");
    public static final String TAG = Strings.decode("", "");
    public static final String DETAIL_TAG = Strings.decode("", "");
    /**
     * Replaced by every new AppState, so messages always reach the newest page; sendGroups relies
     * on it being set.
     */
    public static PageHandler handler;
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    public static ContentType currentMode = ContentType.DEFAULT;
    public static View focusedView;
    public static boolean isGuest;
    public static boolean showGroups;
    public static boolean hideChannelGroups;
    /**
     * The latest grid adapter, set together with vodAdapter in showGroup so other code can reach
     * it statically.
     */
    public static ChannelListAdapter cache;

    public View banner;
    public View tvView;
    public View categoryView;
    public View menuView;
    public RecyclerView categoryListView;
    public RecyclerView groupListView;
    public RecyclerView channelListView;
    public View placeholderView;
    public View detailView;

    public ChannelListAdapter vodAdapter;
    public BaseFocusAdapter tabAdapter;
    public BaseFocusAdapter focusAdapter;
    public int groupId;
    public String gridUrl;
    /**
     * True from showGroup until onGridLoaded reports the same adapter.
     */
    public boolean isLoading;
    public boolean isLiveMode;
    /**
     * Chooses a vertical tab column (GroupL1VerticalAdapter) or a horizontal row (GroupL1Adapter);
     * it must be set before the view is created, since onCreateView and reset read it.
     */
    public boolean gridMode;
    public final Pane gridList = new Pane();
    public final Pane rowList = new Pane();
    public TrackState trackState;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    /**
     * Play verdicts by chid string from ChannelResponseCallback; ChannelFragment treats only a
     * stored false as refused.
     */
    public final Map<String, Boolean> channelChecks = new HashMap<>();

    public AppState() {
        // Every message of this page, including the adapters' messages, goes through this handler
        // on the main looper.
        handler = new PageHandler(this, Looper.getMainLooper(), 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod, container, false);
        trackState = new PresenterBinding(requireActivity()).get(TrackState.class);
        categoryListView = root.findViewById(R.id.vod_category_list);
        groupListView = root.findViewById(R.id.vod_group_list);
        channelListView = root.findViewById(R.id.vod_channel_list);
        placeholderView = root.findViewById(R.id.vod_browse);
        detailView = root.findViewById(R.id.vod_detail_container);
        // Orientation 1 is vertical and 0 is horizontal in LinearLayoutManager, so the tab list
        // follows gridMode.
        categoryListView.setLayoutManager(new LinearLayoutManager(requireContext(), gridMode ? 1 : 0, false));
        groupListView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        channelListView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        categoryView = categoryListView;
        banner = categoryListView;
        tvView = groupListView;
        menuView = ((Spark) requireActivity()).vodTab;
        (gridMode ? gridList : rowList).list = categoryListView;
        // reset needs the views found above, so it runs last.
        reset();
        return root;
    }

    /** The first-level tabs from ChannelCache.topGroups, and the first tab's groups (message 2). */
    public void reset() {
        // Before the view exists or the top groups are loaded, nothing is built; reset can be
        // called again later.
        if (categoryListView == null || ChannelCache.topGroups == null) {
            return;
        }
        FragmentActivity activity = requireActivity();
        tabAdapter = gridMode ? new GroupL1VerticalAdapter(ChannelCache.topGroups, activity, handler)
                : new GroupL1Adapter(ChannelCache.topGroups, activity, handler);
        categoryListView.setAdapter(tabAdapter);
        if (ChannelCache.topGroups.size() > 0) {
            // topGroups is a SparseArray, so valueAt(0) is the tab with the smallest key.
            sendGroups(ChannelCache.topGroups.valueAt(0).groups);
        }
    }

    static void sendGroups(HashSet<Integer> ids) {
        // Drops an unhandled earlier request, so quick tab moves show only the latest tab's
        // groups.
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable(Strings.decode("", ""), ids);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /** Message 2: the second-level tabs for these group ids, then the first of them (message 3). */
    public void showGroups(HashSet ids) {
        SparseArray<Group> groups = new SparseArray<>();
        // Ids missing from groupsById are skipped, so there can be fewer second-level tabs than
        // ids; a null groupsById gives an empty list.
        for (Object id : ids) {
            Group group = ChannelCache.groupsById == null ? null : ChannelCache.groupsById.get((Integer) id);
            if (group != null) {
                groups.put((Integer) id, group);
            }
        }
        VodGroupAdapter adapter = new VodGroupAdapter(groups, requireActivity(), handler);
        focusAdapter = adapter;
        groupListView.setAdapter(adapter);
        // With no groups, no message 3 is sent and the grid keeps the previous group.
        if (adapter.getItemCount() > 0) {
            // The first tab is taken in the adapter's sorted order, not in the set's iteration
            // order.
            int first = (Integer) adapter.sortedGroupIds.get(0);
            handler.removeMessages(3);
            Message message = Message.obtain(handler, 3, first, 0);
            // The URL may be null, in which case showGroup builds it from the id.
            message.obj = groups.get(first).url;
            handler.sendMessage(message);
        }
    }

    /** Message 3: the grid of group id (a locked restricted group is refused; -5 lists the favourites). */
    public void showGroup(int id, String url) {
        Group group = ChannelCache.groupsById == null ? null : ChannelCache.groupsById.get(id);
        // A refused group changes nothing: groupId, gridUrl and the grid stay as they were.
        if (group != null && group.restrictedAccess && !Spark.restrictionPassed) {
            Log.i(logTag, Strings.decode("", "") + id);
            return;
        }
        groupId = id;
        // A given URL wins; otherwise -5 (favourites) gets no URL and other ids get groupUrl, e.g.
        // id 12 gives the resolved tag URL, then "12", then the token.
        gridUrl = url != null ? url : (id == -5 ? null : groupUrl(id));
        isLoading = true;
        ChannelListAdapter adapter = new ChannelListAdapter(gridUrl, requireActivity(), groupId);
        // Favourites come straight from the history store instead of from a URL.
        if (id == -5 && Spark.historyStore != null) {
            adapter.items.addAll(Spark.historyStore.getHistory());
        }
        adapter.listener = new VodItemClickListener(this, groupId, 0);
        adapter.player = new ChannelInfoPlayer(0, this);
        vodAdapter = adapter;
        cache = adapter;
        channelListView.setAdapter(adapter);
    }

    /** Message 1: loads the grid's group again. */
    public void reloadGrid() {
        // Passing the stored URL back keeps the same list source, including null for favourites.
        showGroup(groupId, gridUrl);
    }

    /** The grid's load has ended (VodGridLoadTask): loading is over and a deferred focus runs. */
    public void onGridLoaded(ChannelListAdapter adapter) {
        // The end of an older grid's load is ignored, so isLoading stays set for the grid that is
        // still loading.
        if (adapter != vodAdapter) {
            return;
        }
        isLoading = false;
        if (focusAdapter != null && focusAdapter.focusHelper != null) {
            Runnable pending = focusAdapter.focusHelper;
            // The deferred focus is cleared before it runs, so it runs only once.
            focusAdapter.focusHelper = null;
            pending.run();
        }
    }

    public static String groupUrl(int id) {
        // The token is appended after the id, e.g. id 7 gives the resolved tag URL plus "7", then
        // the token.
        return AuthManager.appendToken(AuthManager.resolveUrl(ServerUrls.VOD_TAG_PLAIN) + id);
    }

    public String getGroupName(int id) {
        Group group = ChannelCache.groupsById == null ? null : ChannelCache.groupsById.get(id);
        // An unknown id or unloaded groups give an empty name.
        return group == null ? "" : group.name;
    }

    /** Rebinds the lists shown. */
    public void reload() {
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
        if (focusAdapter != null) {
            focusAdapter.notifyDataSetChanged();
        }
        if (vodAdapter != null) {
            vodAdapter.notifyDataSetChanged();
        }
    }

    /** Selects the first-level tab of the group that holds this tag id; an unknown id changes nothing. */
    public void scrollTo(int tagId) {
        if (ChannelCache.groupModels == null || ChannelCache.topGroups == null || tabAdapter == null) {
            return;
        }
        // The first model holding a tag with this id decides the tab.
        for (GroupBeanModel model : ChannelCache.groupModels) {
            for (ChannelBean.TagsBean tag : model.items) {
                if (tag.getId() == tagId) {
                    int index = ChannelCache.topGroups.indexOfKey(model.group_id);
                    // A model whose group is not among the first-level tabs leaves the selection
                    // unchanged.
                    if (index < 0) {
                        return;
                    }
                    // Marks the tab position; the rebind below shows it as selected.
                    tabAdapter.previousPosition = index;
                    tabAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /** Stops the grid's load. */
    public void stop() {
        if (vodAdapter != null && vodAdapter.loadTask != null) {
            // cancel(true) also interrupts a load already running.
            vodAdapter.loadTask.cancel(true);
        }
    }

    public void clearSelection() {
        if (vodAdapter != null) {
            // -1 removes the focus mark, and the selected row is rebound so it draws without the
            // mark.
            vodAdapter.focusPosition = -1;
            vodAdapter.notifyItemChanged(vodAdapter.selectedPosition);
        }
    }

    public void selectItem(int position) {
        if (vodAdapter != null) {
            // Only stores the position; the row is redrawn at the next rebind.
            vodAdapter.selectedPosition = position;
        }
    }

    /** One of the tab lists (row or column): reload rebinds it. */
    public static final class Pane {
        public RecyclerView list;

        public void reload() {
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** Whether the item clicked last may play (ChannelResponseCallback / channelChecks). */
    public static final class PlaybackInfo {
        /**
         * Starts as allowed until a check answers.
         */
        public boolean allowed = true;
    }
}
