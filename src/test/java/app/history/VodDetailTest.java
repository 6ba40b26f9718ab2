/*
 * Robolectric tests drive the VOD detail page of a started Spark activity, from a grid click
 * through seasons, history progress, the play and back buttons and the player's episode menu.
 * setUp moves the pager to the VOD page and installs a fresh grid adapter as the app state's VOD
 * adapter. It also resets the static history, open detail and current item and source that every
 * test reads. open() clicks a cell the way the program does and returns the detail fragment that
 * MenuUtils holds. Tests then click rows, tabs and buttons, and check the shared Spark state,
 * HistoryStore and the latest toast.
 */
package app.history;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.AppState;
import app.channel.ui.ChannelFragment;
import app.channel.ui.ChannelPagerAdapter;
import app.channel.ui.PageChangeListener;
import app.channel.ui.VodItemClickListener;
import app.epg.HistoryStore;
import app.playback.MenuKind;
import app.playback.SparkEventHandler;

import com.beens.android.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.MenuUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sources.SourceListFragment;
import testutil.TestEnv;

/** VOD detail: the detail page from a grid click to play, seasons, rating, buttons and the player episode menu. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailTest {
    Spark spark;
    AppState appState;
    ChannelListAdapter grid;

    @Before
    public void setUp() {
        spark = TestEnv.start();
        // Idling lets the pager attach the VOD page before the grid adapter below replaces the app
        // state's one.
        spark.viewPager.setCurrentItem(1, false);   // the VOD page
        TestEnv.idle();
        appState = spark.appState;
        grid = new ChannelListAdapter("", spark, 0);
        // The grid's clicks go through this listener; gridClickOpensTheDetail shows that a
        // negative second argument suppresses the hint and an index equal to the item count opens
        // nothing.
        grid.listener = new VodItemClickListener(appState, 0, 0);
        appState.vodAdapter = grid;
        new HistoryStore();
        // These fields are static or shared and outlive a single test, so each is cleared;
        // assertions such as assertNull(HistoryStore.current) and the hintShown checks depend on
        // starting from these values.
        HistoryStore.current = null;
        MenuUtils.instance.detail = null;
        spark.state.currentItem = null;
        spark.state.currentSource = null;
        spark.state.hintShown = false;
    }

    /**
     * Builds one episode. The subtitle is "e" plus the id, so source(2, ...) is titled "e2".
     * Season 0 is used for items without seasons, which gives a single list and no season pages.
     */
    static ChannelBean.SourcesBean source(int id, int season, String address) {
        ChannelBean.SourcesBean s = new ChannelBean.SourcesBean();
        s.setId(id);
        s.setSeason(season);
        s.setAddress(address);
        s.setSubTitle("e" + id);
        return s;
    }

    /**
     * The sources are copied into a mutable ArrayList, so tests may change the list. item(12) with
     * no sources yields an empty list, which drives the no-source toast.
     */
    static ChannelBean item(int chid, ChannelBean.SourcesBean... sources) {
        ChannelBean c = new ChannelBean();
        c.setChid(chid);
        ChannelBean.NameBean name = new ChannelBean.NameBean();
        name.setInit("vod" + chid);
        c.setName(name);
        c.setSources(new ArrayList<>(Arrays.asList(sources)));
        return c;
    }

    /** A grid click as the program joins it: GridItemClickListener → VodItemClickListener → detail fragment. */
    ChannelFragment open(ChannelBean bean) {
        // The grid holds exactly this bean at position 0, so the click listener's index 0 resolves
        // to it.
        grid.items.clear();
        grid.items.add(bean);
        View cell = new View(spark);
        new GridItemClickListener(grid, 0, new VodChannelViewHolder(cell), bean).onClick(cell);
        // Idling commits the fragment transaction before the detail reference is read; the result
        // is null when the click opened nothing.
        TestEnv.idle();
        return MenuUtils.instance.detail;
    }

    /**
     * Returns null when that position is not laid out, so callers idle first; the cast assumes
     * every row is an EpisodeViewHolder.
     */
    static EpisodeViewHolder row(RecyclerView list, int i) {
        return (EpisodeViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    SourceListFragment page(int i) {
        // Season pages are looked up in the activity's fragment manager by the tag "f" followed by
        // the page index.
        return (SourceListFragment) spark.getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    @Test
    public void gridClickOpensTheDetail() {
        ChannelBean bean = item(7, source(1, 0, "http://x/1"));
        ChannelFragment detail = open(bean);
        assertNotNull(detail);
        assertSame(bean, MenuUtils.instance.item);
        assertEquals(View.INVISIBLE, appState.placeholderView.getVisibility());
        assertEquals(View.VISIBLE, appState.detailView.getVisibility());
        assertTrue(spark.state.hintShown);
        assertSame(appState.detailView, detail.getView().getParent());

        // The flags are cleared again so each of the two direct listener calls below is checked on
        // its own.
        spark.state.hintShown = false;
        MenuUtils.instance.detail = null;
        new VodItemClickListener(appState, -5, 0).onItemClick(0, null);   // position -5: no hint
        assertFalse(spark.state.hintShown);
        assertNotNull(MenuUtils.instance.detail);
        MenuUtils.instance.detail = null;
        new VodItemClickListener(appState, 0, 0).onItemClick(1, null);    // i == size: no fragment
        assertNull(MenuUtils.instance.detail);
    }

    @Test
    public void seasonPagesTabsAndEpisodeProgress() {
        // History for chid 8, episode "1": 1500 of 3000 watched, so that episode's progress bar
        // must read 1500 * 100 / 3000 = 50.
        HistoryBean h = new HistoryBean();
        h.chid = 8;
        h.subId = "1";
        h.lastPosition = 1500;
        h.duration = 3000;
        HistoryStore.playHistory.offer(h);
        // Seasons 1, 2, 2 give two pages: page 0 with one episode and page 1 with two.
        ChannelBean bean = item(8, source(1, 1, "a"), source(2, 2, "b"), source(3, 2, "c"));
        ChannelFragment detail = open(bean);
        assertEquals(2, detail.pager.getAdapter().getItemCount());
        SourceListFragment first = page(0);
        assertEquals(1, first.adapter.sources.size());
        assertEquals(50, row(first.listView, 0).pb_episode_item.progress);

        View tab = detail.tabLayout.getTabAt(1).getView();
        // Focusing a tab is enough to switch the pager; it also gives the tab the white shape
        // background.
        tab.getOnFocusChangeListener().onFocusChange(tab, true);
        assertEquals(1, detail.pager.getCurrentItem());
        assertEquals(org.bitspark.android.R.drawable.shape_color_fff,
                org.robolectric.Shadows.shadowOf(tab.getBackground()).getCreatedFromResId());
        // Page 1 is only created after the pager settles, so the lookup must wait for the idle.
        TestEnv.idle();
        assertEquals(2, page(1).adapter.sources.size());
        // No history is stored for the episodes of season 2, so their bars stay at 0.
        assertEquals(0, row(page(1).listView, 0).pb_episode_item.progress);   // no history

        ChannelBean broken = new ChannelBean() {
            @Override
            public List<SourcesBean> getSeasonSources(int season) {
                throw new IllegalStateException();
            }
        };
        // getSeasonSources throws here, and createFragment is expected to return null instead of
        // passing the exception on.
        assertNull(new ChannelPagerAdapter(detail, spark, broken, detail.pager, 1).createFragment(0));
    }

    @Test
    public void chooseEpisodeAndPlay() {
        ChannelBean bean = item(9, source(1, 0, "http://x/1"), source(2, 0, "http://x/2"));
        ChannelFragment detail = open(bean);
        // Row 1 is the second episode, so playing starts on that source as a BSVOD and a current
        // history entry is recorded.
        row(detail.episodeList, 1).itemView.performClick();   // ItemClickListener 5 → SourceItemClickListener
        TestEnv.idle();
        assertSame(bean.getSources().get(1), spark.state.currentSource);
        assertEquals(VIDEO_TYPE.BSVOD, spark.videoType);        // MainHandler 80 → playVideo
        assertNotNull(HistoryStore.current);

        // Cleared so the next assertions prove that the play button writes a new entry; the button
        // plays the first source.
        HistoryStore.current = null;
        detail.getView().findViewById(R.id.detail_play).performClick();   // PlayClickListener
        TestEnv.idle();
        assertSame(bean.getSources().get(0), spark.state.currentSource);
        assertTrue(spark.state.loading);
        assertEquals(VIDEO_TYPE.BSVOD, HistoryStore.current.type);

        // With canPlay false, play only shows the advice toast and an episode click leaves the
        // current source at episode 0.
        spark.state.canPlay = false;
        detail.getView().findViewById(R.id.detail_play).performClick();
        assertEquals(spark.getString(R.string.advise_delete_outdated_programs), ShadowToast.getTextOfLatestToast());
        row(detail.episodeList, 1).itemView.performClick();
        assertSame(bean.getSources().get(0), spark.state.currentSource);

        HistoryStore.current = null;
        // An item whose only episode has an empty address: play sends nothing, so no history entry
        // appears.
        ChannelFragment empty = open(item(10, source(1, 0, "")));
        empty.getView().findViewById(R.id.detail_play).performClick();   // empty address: nothing sent
        TestEnv.idle();
        assertNull(HistoryStore.current);
    }

    @Test
    public void returnToThePlayingSeason() {
        ChannelBean bean = item(11, source(1, 1, "a"), source(2, 2, "b"), source(3, 2, "c"));
        // The playing source is "c", the second episode of season 2, so the detail must open on
        // page 1 with tab 1 selected and nothing left pending.
        spark.state.currentItem = bean;
        spark.state.currentSource = bean.getSources().get(2);
        ChannelFragment detail = open(bean);
        // the page tag is hidden text + page: never the library's tag, so the retry is posted and the tab selected
        assertEquals(1, detail.pager.getCurrentItem());
        assertTrue(detail.tabLayout.getTabAt(1).getView().isSelected());
        assertFalse(detail.selectPending);

        // A fragment under tag "1" shares page 1's adapter, so onPageSelected(1) with a pending
        // selection can focus index 1 ("c" within season 2) and clear the flag.
        SourceListFragment attached = new SourceListFragment();
        attached.adapter = page(1).adapter;
        spark.getSupportFragmentManager().add(attached, "1", new FrameLayout(spark));
        detail.selectPending = true;
        new PageChangeListener(detail).onPageSelected(1);
        assertEquals(1, attached.adapter.focusIndex);
        assertFalse(detail.selectPending);
    }

    @Test
    public void backAndNoSourceButtons() {
        // An item without sources: play toasts no_source; back shows the placeholder again and
        // marks the menu as not visible.
        ChannelFragment detail = open(item(12));
        detail.getView().findViewById(R.id.detail_play).performClick();
        assertEquals(spark.getString(R.string.no_source), ShadowToast.getTextOfLatestToast());
        detail.getView().findViewById(R.id.detail_back).performClick();
        assertEquals(View.VISIBLE, appState.placeholderView.getVisibility());
        assertFalse(MenuUtils.instance.visible);
    }

    @Test
    public void playerEpisodeMenu() {
        ChannelBean one = item(13, source(1, 0, "a"), source(2, 0, "b"));
        open(one);
        // Single season: the menu lists both sources, hides the season list and selects position
        // 1, which is the playing source.
        spark.state.currentSource = one.getSources().get(1);
        new SparkEventHandler(spark, 10).onMenuSelected(0, new VodMenu(MenuKind.b.name(), true));
        assertEquals(2, spark.state.sources.size());
        assertEquals(View.GONE, spark.seasonListView.getVisibility());
        assertEquals(1, spark.sourceAdapter.selectedPosition);

        ChannelBean two = item(14, source(1, 1, "a"), source(2, 2, "b"), source(3, 2, "c"));
        open(two);
        // Two seasons with season index 0: only season 1's single episode is listed and the season
        // list shows; choosing season "2" through the handler built with 11 lists its two episodes
        // and moves the index to 1.
        spark.state.seasonIndex = 0;
        new SparkEventHandler(spark, 10).onMenuSelected(0, new VodMenu(MenuKind.b.name(), true));
        assertEquals(1, spark.state.sources.size());
        assertEquals(View.VISIBLE, spark.seasonListView.getVisibility());
        new SparkEventHandler(spark, 11).onMenuSelected(1, new SeasonMenu("2", false));   // season focus
        assertEquals(2, spark.state.sources.size());
        assertEquals(1, spark.state.seasonIndex);
    }
}
