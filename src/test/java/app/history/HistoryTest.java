/*
 * Tests the history feature. HistoryStore keeps static limited queues (recentChannels,
 * playHistory, channelCache); constructing a new HistoryStore reloads them from storage, which is
 * how the tests check what was saved. HistoryAdapter filters its list on a worker thread and then
 * swaps in the result on the main thread, so shown waits for that swap. Other tests drive the
 * history page in Spark's HistoryFragment with D-pad keys and check message 114 and playback.
 */
package app.history;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.ChannelCache;
import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.epg.HistoryStore;
import app.playback.PlaybackConfig;
import app.text.Strings;

import com.beens.android.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import testutil.TestEnv;

/** History: history tab, recording plays, 114, favourites queue, resume, filter and selection rules. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    Spark spark;

    @Before
    public void setUp() {
        // Resets the statics the filter and queues read. new HistoryStore() then reloads the
        // queues from what is stored.
        spark = TestEnv.start();
        ChannelGroups.channelsById = new HashMap<>();
        Spark.adultAllowed = false;
        HistoryStore.current = null;
        new HistoryStore();
    }

    static HistoryBean entry(int chid, String subId, VIDEO_TYPE type, String subTitle) {
        HistoryBean b = new HistoryBean();
        b.chid = chid;
        b.subId = subId;
        b.type = type;
        b.subTitle = subTitle;
        b.name = "n" + chid;
        // Address "a" is what a row click is expected to play; entries are dated now.
        b.address = "a";
        b.date = new java.util.Date();
        return b;
    }

    static ChannelBean channel(int chid, int level) {
        ChannelBean c = new ChannelBean();
        c.setChid(chid);
        c.setLevel(level);
        ChannelBean.NameBean name = new ChannelBean.NameBean();
        name.setInit("ch" + chid);
        c.setName(name);
        // Registered in channelsById, since the filter drops entries whose channel is unknown.
        ChannelGroups.channelsById.put(chid, c);
        return c;
    }

    /** Builds the adapter on a list shown in a RecyclerView and waits for its filter (worker thread → main). */
    HistoryAdapter shown(List<HistoryBean> list, VIDEO_TYPE type) {
        HistoryAdapter adapter = new HistoryAdapter(list, type);
        attached(spark, adapter);
        // The filter replaces items with a new list, so a changed reference means it has finished.
        TestEnv.waitFor(() -> adapter.items != list);
        return adapter;
    }

    /** A list in the window (its holders are bound on the main looper). */
    static RecyclerView attached(Spark spark, RecyclerView.Adapter adapter) {
        RecyclerView rv = new RecyclerView(spark);
        // Added full-size (-1 is MATCH_PARENT) so the RecyclerView lays out and binds its holders.
        spark.addContentView(rv, new android.view.ViewGroup.LayoutParams(-1, -1));
        rv.setAdapter(adapter);
        TestEnv.idle();
        return rv;
    }

    static String programNow(RecyclerView rv, int i) {
        return ((HistoryViewHolder) rv.findViewHolderForAdapterPosition(i)).programNow.getText().toString();
    }

    @Test
    public void historyTabShowsLiveProgrammeAndVodPosition() {
        // Channel 5 has a programme running now, so its live row shows "News". The VoD row shows
        // its subtitle as " Ep 7", with a leading space.
        channel(5, 0);
        long now = System.currentTimeMillis();
        EpgBeans.EpgBean epg = new EpgBeans.EpgBean();
        epg.setName("News");
        epg.setTime(now - 60_000);
        epg.setEndTime(now + 3_600_000);
        HashMap<Long, List<EpgBeans.EpgBean>> day = new HashMap<>();
        day.put(AppUtils.dayStart(now), new ArrayList<>(Arrays.asList(epg)));
        Spark.cache.put(EpgStore.epgCachePrefix + 5, day, 3600);
        HistoryStore.recentChannels.offer(entry(5, "x", VIDEO_TYPE.BSLIVE, null));
        HistoryStore.playHistory.offer(entry(9, "7", VIDEO_TYPE.BSVOD, "Ep 7"));
        AppUtils.putInt(0, PlaybackConfig.tagFirst);

        // Calls the tab's focus listener directly, with focus gained.
        spark.historyTab.getOnFocusChangeListener().onFocusChange(spark.historyTab, true);
        HistoryFragment page = spark.historyFragment;
        assertTrue(TestEnv.waitFor(() -> page.vodList.findViewHolderForAdapterPosition(0) != null
                && page.liveList.findViewHolderForAdapterPosition(0) != null));
        assertEquals("News", programNow(page.liveList, 0));
        assertEquals(" Ep 7", programNow(page.vodList, 0));
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void vodPlayIsRecordedStoredAndReloaded() {
        // A VoD play through message 80 goes into playHistory, not recentChannels.
        Message m = Message.obtain(Spark.handler, 80);
        Bundle b = new Bundle();
        b.putString(Strings.text("", ""), VIDEO_TYPE.BSVOD.name());
        m.setData(b);
        m.sendToTarget();
        TestEnv.idle();
        assertEquals(1, HistoryStore.playHistory.toArray().length);
        assertEquals(0, HistoryStore.recentChannels.toArray().length);
        // The position 1500 of 3000 is saved; after the reload the entry keeps type BSVOD and
        // lastPosition 1500.
        HistoryStore.updatePosition(1500, 3000);
        new HistoryStore();
        HistoryBean reloaded = (HistoryBean) HistoryStore.playHistory.toArray()[0];
        assertEquals(VIDEO_TYPE.BSVOD, reloaded.type);
        assertEquals(1500, reloaded.lastPosition);
    }

    @Test
    public void message114PointsTheToggleAtHistoryOnlyWhenBothAreEmpty() {
        // With both queues empty, 114 points the toggle's right focus at rb_history. Once an entry
        // exists it is -1 (no id).
        Spark.handler.sendEmptyMessage(114);
        TestEnv.idle();
        assertEquals(R.id.rb_history, spark.historyToggle.getNextFocusRightId());
        HistoryStore.playHistory.offer(entry(1, "1", VIDEO_TYPE.BSVOD, ""));
        Spark.handler.sendEmptyMessage(114);
        TestEnv.idle();
        assertEquals(-1, spark.historyToggle.getNextFocusRightId());
    }

    @Test
    public void favouriteAddThenRemoveFollowsQueueCacheAndIds() {
        // An empty, rebuilt ChannelCache gives the favourite toggle a known start.
        ChannelCache.groupModels = new ArrayList<>();
        ChannelCache.rebuild();
        ChannelBean ch = channel(3, 0);
        ChannelListAdapter adapter = new ChannelListAdapter("", spark, 0);
        RecyclerView rv = new RecyclerView(spark);
        rv.setAdapter(adapter);
        View row = new View(spark);
        FavoriteLongClickListener favourite = new FavoriteLongClickListener(adapter, ch, 3, 0);
        // The first long click adds channel 3 to channelCache and to channelIds as "3". The second
        // removes it from both.
        favourite.onLongClick(row);
        assertEquals(1, HistoryStore.channelCache.toArray().length);
        assertTrue(ChannelCache.channelIds.contains("3"));
        favourite.onLongClick(row);
        assertEquals(0, HistoryStore.channelCache.toArray().length);
        assertFalse(ChannelCache.channelIds.contains("3"));
        new HistoryStore();   // the removal was stored too
        assertEquals(0, HistoryStore.channelCache.toArray().length);
    }

    @Test
    public void findHistoryGivesNewestMatch() {
        HistoryBean old = entry(4, "2", VIDEO_TYPE.BSVOD, "");
        HistoryBean newer = entry(4, "2", VIDEO_TYPE.BSVOD, "");
        HistoryStore.playHistory.offer(old);
        HistoryStore.playHistory.offer(newer);
        // Of two equal matches the later offered is returned. No match, or a null playHistory,
        // gives null.
        assertSame(newer, HistoryStore.findHistory(4, "2"));
        assertNull(HistoryStore.findHistory(4, "3"));

        HistoryStore.playHistory = null;
        assertNull(HistoryStore.findHistory(4, "2"));
    }

    @Test
    public void filterRules() {
        channel(1, 0);
        // Level 18 marks channel 2 as adult, so its entries are dropped while adultAllowed is
        // false.
        channel(2, 18);
        HistoryBean nullType = entry(1, "n", null, "");
        HistoryBean noAddress = entry(1, "m", null, "");
        noAddress.address = null;
        List<HistoryBean> list = new ArrayList<>(Arrays.asList(
                entry(1, "a", VIDEO_TYPE.BSLIVE, ""),     // kept
                entry(2, "b", VIDEO_TYPE.BSLIVE, ""),     // adult: dropped
                entry(8, "c", VIDEO_TYPE.BSLIVE, ""),     // unknown channel: dropped
                entry(1, "d", VIDEO_TYPE.BSPALYBACK, ""), // no programme in the EPG: dropped
                entry(2, "e", VIDEO_TYPE.BSVOD, ""),      // adult: dropped
                entry(8, "f", VIDEO_TYPE.BSVOD, ""),      // kept
                entry(8, "g", VIDEO_TYPE.STATIC, ""),     // kept
                nullType, noAddress));
        // Filtered as BSLIVE, the kept ids are "afgn": noAddress goes, and nullType stays with its
        // type set to BSLIVE.
        HistoryAdapter adapter = shown(list, VIDEO_TYPE.BSLIVE);
        StringBuilder kept = new StringBuilder();
        for (HistoryBean b : adapter.items) kept.append(b.subId);
        assertEquals("afgn", kept.toString());
        assertEquals(VIDEO_TYPE.BSLIVE, nullType.type);

        Spark.adultAllowed = true;
        // With adult allowed, a and b of the first three stay; c's channel is still unknown. A
        // null list and an empty list both give 0 items.
        assertEquals(2, shown(new ArrayList<>(list.subList(0, 3)), VIDEO_TYPE.BSLIVE).getItemCount());   // adult kept
        assertEquals(0, shown(null, VIDEO_TYPE.BSVOD).getItemCount());
        assertEquals(0, shown(new ArrayList<>(), VIDEO_TYPE.BSVOD).getItemCount());
    }

    void key(int code) {
        // No idle here, so the tests can inspect queued messages before they run.
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** D-pad on the history page's list: DOWN/UP move the selection, OK opens the selected entry. */
    @Test
    public void selectionMovesAndListClicksReachTheSelectedRow() {
        channel(8, 0);
        for (int i = 0; i < 3; i++) HistoryStore.recentChannels.offer(entry(8, "" + i, VIDEO_TYPE.BSLIVE, ""));
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        // Non-touch mode, so the list takes focus and receives the D-pad keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        spark.historyTab.requestFocus();
        HistoryFragment page = spark.historyFragment;
        assertTrue(TestEnv.waitFor(() -> page.liveList.findViewHolderForAdapterPosition(2) != null));
        page.liveList.requestFocus();
        assertTrue(page.liveList.isFocused());                      // the list itself gets the keys
        HistoryAdapter adapter = page.liveAdapter;
        // Three DOWNs from row 0 go 0, 1, 2, and the third is consumed at the bottom. One UP then
        // gives 1.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);                             // bottom: consumed, stays
        assertEquals(2, adapter.selectedPosition);
        assertTrue(page.liveList.isFocused());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, adapter.selectedPosition);
        TestEnv.idle();
        int drawnSelected = 0;
        // Bit i is set when row i is drawn selected; 2 (binary 010) means only row 1 is.
        for (int i = 0; i < 3; i++) if (page.liveList.findViewHolderForAdapterPosition(i).itemView.isSelected()) drawnSelected |= 1 << i;
        assertEquals(2, drawnSelected);                              // only row 1 is drawn as selected
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Spark.handler.hasMessages(80));                   // the selected entry plays
        assertEquals(1, adapter.selectedPosition);

        boolean[] longClicked = {false};
        adapter.recyclerView.findViewHolderForAdapterPosition(1).itemView
                .setOnLongClickListener(v -> longClicked[0] = true);
        // A long click on the list itself reaches the selected row's listener.
        adapter.recyclerView.performLongClick();
        assertTrue(longClicked[0]);
    }

    @Test
    public void limitQueueDropsTheOldestPastItsLimit() {
        // 21 offers into a queue limited to 20: chid 0, the oldest, is dropped and chid 1 comes
        // first.
        for (int i = 0; i < 21; i++) HistoryStore.recentChannels.offer(entry(i, "" + i, VIDEO_TYPE.BSLIVE, ""));
        Object[] all = HistoryStore.recentChannels.toArray();
        assertEquals(20, all.length);
        assertEquals(1, ((HistoryBean) all[0]).chid);
    }

    /** A history row click plays the entry's address. */
    @Test
    public void historyRowPlaysItsAddress() {
        HistoryStore.playHistory.offer(entry(9, "7", VIDEO_TYPE.BSVOD, "Ep 7"));
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        spark.historyTab.requestFocus();
        HistoryFragment page = spark.historyFragment;
        assertTrue(TestEnv.waitFor(() -> page.vodList.findViewHolderForAdapterPosition(0) != null));
        // Clicking the VoD row plays its address, so currentUrl becomes "a".
        page.vodList.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestEnv.idle();
        assertEquals("a", spark.currentUrl);
    }
}
