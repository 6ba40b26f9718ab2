/*
 * Builds the VOD detail page for item. It reads the play verdict that AppState cached, fills the
 * title and rating, and wires the play and back buttons. The season count is the highest season
 * number among the sources: one season or none gives a plain episode list, and more give a tab per
 * season over a ViewPager2. item must be set before the view is created, and appState may be null.
 * The shared TrackState receives the season menu, the page to open and the current item, and
 * switchToPage later focuses the playing episode on a season page.
 */
package app.channel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beens.android.tv.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.view.LeanbackTabLayout;

import app.history.DetailEpisodeAdapter;
import app.history.FocusChangeListener;
import app.history.RatingBarAdapter;
import app.text.Strings;
import sources.SourceListFragment;
import state.TrackState;

/** The VOD detail page: title, rating, play/back buttons, and the episodes (one list, or a pager of seasons). */
public final class ChannelFragment extends androidx.fragment.app.Fragment {
    /**
     * Required before onCreateView, which reads it without a null check.
     */
    public ChannelBean item;
    public String groupName;
    public AppState appState;
    public TrackState trackState;
    /**
     * True when the page opens on the item whose source is playing, so the playing episode can be
     * focused.
     */
    public boolean selectPending;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LeanbackTabLayout tabLayout;
    public ViewPager2 pager;
    public RecyclerView episodeList;
    public RatingBarAdapter ratingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        // The host activity must be Spark, and its shared state is used.
        trackState = ((Spark) getActivity()).state;
        // an earlier verdict for this item, else allowed until ChannelResponseCallback answers
        trackState.canPlay = appState == null
                || !Boolean.FALSE.equals(appState.channelChecks.get(String.valueOf(item.getChid())));
        ((TextView) root.findViewById(R.id.detail_title)).setText(item.getName().getInit());

        // The rating is shown through a horizontal list (orientation 0).
        RecyclerView ratingView = root.findViewById(R.id.detail_rating);
        ratingView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ratingAdapter = new RatingBarAdapter();
        ratingAdapter.rating = item.getRating();
        ratingView.setAdapter(ratingAdapter);

        View play = root.findViewById(R.id.detail_play);
        // With no sources the play button gets action 1 instead of playback.
        if (item.getSources() == null || item.getSources().isEmpty()) {
            play.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            play.setOnClickListener(new PlayClickListener(this, item));
        }
        root.findViewById(R.id.detail_back).setOnClickListener(new ActionClickListener(this, 0));

        int seasons = 0;
        if (item.getSources() != null) {
            // This is the highest season number, not a count; seasons 1, 1 and 3 give three tabs
            // with season 2 empty, and all zeros give a plain list.
            for (ChannelBean.SourcesBean source : item.getSources()) seasons = Math.max(seasons, source.getSeason());
        }
        // Cleared first, so the menu holds only this item's seasons.
        trackState.seasons.clear();
        // Names are 1-based: index 0 becomes text plus "1".
        for (int k = 0; k < seasons; k++) trackState.seasons.add(new SeasonMenu(Strings.text("", "") + (k + 1), false));
        // back on the season of the episode playing from this item
        boolean same = trackState.currentItem != null && trackState.currentItem.getChid() == item.getChid()
                && trackState.currentSource != null;
        // Season 3 opens page 2; a season of 0 clamps to page 0. Any other item opens page 0.
        trackState.selectedPage = same ? Math.max(trackState.currentSource.getSeason() - 1, 0) : 0;
        selectPending = same;
        // Assigned after the comparison above, which needs the previous item.
        trackState.currentItem = item;

        tabLayout = root.findViewById(R.id.detail_tabs);
        pager = root.findViewById(R.id.detail_pager);
        episodeList = root.findViewById(R.id.detail_episodes);
        // Covers zero and one season.
        if (seasons <= 1) {
            tabLayout.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            DetailEpisodeAdapter adapter = new DetailEpisodeAdapter();
            // A new list, so the adapter does not share the item's list; null sources give an
            // empty list.
            adapter.sources = new ArrayList(item.getSources() == null ? new ArrayList() : item.getSources());
            adapter.mChannel = item;
            adapter.clickListener = new SourceItemClickListener(this, adapter, item);
            episodeList.setLayoutManager(new LinearLayoutManager(getContext()));
            episodeList.setAdapter(adapter);
        } else {
            episodeList.setVisibility(View.GONE);
            for (int k = 0; k < seasons; k++) {
                TabLayout.Tab tab = tabLayout.newTab().setText(((SeasonMenu) trackState.seasons.get(k)).getName());
                tabLayout.addTab(tab);
                // Every season tab gets the same view id.
                tab.getView().setId(R.id.tab_underline);
                // Links the tab's focus to the pager, so focusing a tab can affect the pages.
                FocusChangeListener focus = new FocusChangeListener();
                focus.target = pager;
                focus.parent = tabLayout;
                tab.getView().setOnFocusChangeListener(focus);
            }
            // Registered before the adapter and the first page are set, so the initial page change
            // is seen.
            pager.registerOnPageChangeCallback(new PageChangeListener(this));
            pager.setAdapter(new ChannelPagerAdapter(this, getActivity(), item, pager, seasons));
            // false jumps to the restored season without animation.
            pager.setCurrentItem(trackState.selectedPage, false);
        }
        return root;
    }

    /** The season page under tag: scroll to and focus the episode playing. */
    public void switchToPage(String tag) {
        // A page not yet created, or not yet bound, makes this call do nothing.
        SourceListFragment page = (SourceListFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (page == null || page.adapter == null || page.listView == null) return;
        List sources = page.adapter.sources;
        for (int i = 0; i < sources.size(); i++) {
            // Without a current source nothing matches, so nothing is focused.
            if (trackState.currentSource != null
                    && ((ChannelBean.SourcesBean) sources.get(i)).getId() == trackState.currentSource.getId()) {
                page.adapter.focusIndex = i;
                page.listView.scrollToPosition(i);
                RecyclerView.ViewHolder holder = page.listView.findViewHolderForAdapterPosition(i);
                // A row not laid out yet has no holder: the list scrolls to it, but focus is not
                // requested.
                if (holder != null) holder.itemView.requestFocus();
            }
        }
    }
}
