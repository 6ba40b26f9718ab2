/*
 * Tests the programme guide (EPG). Message 20 downloads epg.json and stores each channel's
 * programmes in Spark.cache under EpgStore.epgCachePrefix plus the chid, as a map from day start
 * to that day's list. seed writes such maps directly, so the now/next lookups, the live screen's
 * D-pad guide list and the player overlay can be checked against known times. Every time is
 * derived from now, taken once in setUp, in steps of H.
 */
package app.epg;

import static app.epg.AuthManagerTest.watch;
import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;

import app.channel.ui.LiveTvFragment;
import app.history.EpgAdapter;
import app.playback.PlaybackConfig;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import server.LocalServer;
import testutil.TestEnv;

/** EPG: guide download and per-day cache, now/next, the live-screen EPG list, the player overlay. */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    static final long H = 3600_000L;
    LocalServer server;
    Spark spark;
    long now;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn(server);
        spark = TestEnv.start();
        now = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static EpgBean bean(String id, long start, long end, String url) {
        EpgBean b = new EpgBean();
        b.setId(id);
        // Names are "name-" plus the id, which the overlay test expects as "name-c".
        b.setName("name-" + id);
        b.setTime(start);
        b.setEndTime(end);
        b.setPlaybackUrl(url);
        return b;
    }

    /** Seeds the cache the way EpgCacheWriter fills it: day start → that day's programmes. */
    static void seed(int chid, Object... dayAndList) {
        HashMap<Long, List<EpgBean>> map = new HashMap<>();
        // The arguments alternate between a boxed Long day start and an EpgBean[]; any other types
        // fail the casts.
        for (int i = 0; i < dayAndList.length; i += 2) {
            map.put((Long) dayAndList[i], new ArrayList<>(Arrays.asList((EpgBean[]) dayAndList[i + 1])));
        }
        // Stored with 3600 as its time to live.
        Spark.cache.put(EpgStore.epgCachePrefix + chid, (Serializable) map, 3600);
    }

    List<?> download(String body, int until) throws Exception {
        // A null body leaves epg.json as it is. Returns the codes seen: 301 is a finished download
        // and 30 a failed one.
        if (body != null) TestEnv.serve(server, "epg.json", body);
        Spark.handler.sendEmptyMessage(20);
        return new ArrayList<>(watch(5000, until, 301, 30));
    }

    @Test
    public void downloadCachesProgrammesByDay() throws Exception {
        // Two objects, one empty, are both kept under the day start of time 0 for channel 0.
        assertTrue(download("[{\"\":[{},{\"a\":1}]}]", 301).contains(301));
        HashMap map = EpgStore.loadEpgMap(0);
        assertEquals(1, map.size());
        assertEquals(2, ((List) map.get(AppUtils.dayStart(0))).size());
    }

    @Test
    public void downloadErrorsAndUnreadableInput() throws Exception {
        // With nothing served the download ends in 30.
        assertTrue(download(null, 30).contains(30));
        // An entry with a string value stops the download before 301 and caches nothing. An empty
        // list gives 301 but caches nothing either.
        List<?> seen = download("[{\"\":[{\"\":\"x\"}]}]", 301);
        assertFalse(seen.contains(301));
        assertNull(EpgStore.loadEpgMap(0));
        assertTrue(download("[{\"\":[]}]", 301).contains(301));
        assertNull(EpgStore.loadEpgMap(0));
        // An element without a list is skipped and the next one is cached, leaving one day.
        assertTrue(download("[{\"b\":1},{\"\":[{}]}]", 301).contains(301));
        assertEquals(1, EpgStore.loadEpgMap(0).size());
    }

    @Test
    public void nowAndNext() {
        long today = AppUtils.dayStart(now);
        // cur runs from an hour ago to an hour ahead, and nxt follows it.
        EpgBean cur = bean("c", now - H, now + H, ""), nxt = bean("n", now + H, now + 2 * H, "");
        seed(7, today, new EpgBean[] {cur, nxt});
        assertEquals(Arrays.asList(cur, nxt), EpgStore.getCurrentPrograms(7));
        assertEquals(nxt, EpgStore.findEpgById(7, "n"));
        // last of today: next is the first of the next day
        EpgBean tomorrow = bean("t", now + 3 * H, now + 4 * H, "");
        seed(8, today, new EpgBean[] {cur}, today + 24 * H, new EpgBean[] {tomorrow});
        assertEquals(Arrays.asList(cur, tomorrow), EpgStore.getCurrentPrograms(8));
        // running across midnight: found in the previous day, next is the first of today
        EpgBean late = bean("l", now - 2 * H, now + H, ""), first = bean("f", now + H, now + 2 * H, "");
        seed(9, today - 24 * H, new EpgBean[] {late}, today, new EpgBean[] {first});
        assertEquals(Arrays.asList(late, first), EpgStore.getCurrentPrograms(9));
        // Programmes only three days back give null, as does a channel with no cache (11) or one
        // whose only programme has ended (12).
        seed(10, today - 72 * H, new EpgBean[] {cur});
        assertNull(EpgStore.getCurrentPrograms(10));
        assertNull(EpgStore.getCurrentPrograms(11));
        seed(12, today, new EpgBean[] {bean("o", now - 3 * H, now - 2 * H, "")});
        assertNull(EpgStore.getCurrentPrograms(12));
    }

    void key(int code) {
        // Sends down then up and idles, so each press is fully handled before the next.
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        TestEnv.idle();
    }

    /** D-pad only: RIGHT from the channel row into its guide, OK opens the day, OK on a recording plays it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void epgListPlaysACatchUpItem() throws Exception {
        // Channel 5 is in tag 10. Its day has two past programmes: b has no playback url and a has
        // one.
        TestEnv.serve(server, "channels.json", "[{chid:5,sid:5,name:{init:'C'},tags:[{id:10,type:1,name:{init:'N'}}],"
                + "sources:[{id:5,address:'http://x/5'}],logo:{image:{small:''}}}]");
        seed(5, AppUtils.dayStart(now), new EpgBean[] {bean("b", now - 3 * H, now - 2 * H, ""),
                bean("a", now - 2 * H, now - H, "http://x/a")});
        ChannelGroups.channels = null;
        EpgAdapter.selectedEpgId = "";                                      // static: left by earlier tests
        Spark.handler.sendEmptyMessage(15);
        LiveTvFragment live = spark.liveTvFragment;
        assertTrue(TestEnv.waitFor(() -> live.groupAdapter != null));
        // Out of touch mode, so requestFocus and D-pad keys move focus as they do on a TV.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        spark.menuTab.requestFocus();                                       // the live page
        // Shows tag 10's channels in channelList.
        live.loadGroupChannels(10);
        TestEnv.idle();
        live.channelList.getChildAt(0).requestFocus();
        TestEnv.idle();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(live.epgListView.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_LEFT);                                    // back to the channel, and in again
        assertTrue(live.channelList.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Opening the day with OK gives three rows.
        assertEquals(3, live.epgListView.getChildCount());                  // the day opened
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);                                  // no recording: nothing plays
        assertEquals("", EpgAdapter.selectedEpgId);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Only the down event is sent, with no idle, so message 80 is still queued when checked.
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(Spark.handler.hasMessages(80));
        assertEquals("a", EpgAdapter.selectedEpgId);
    }

    @Test
    public void overlayShowsNowAndNext() {
        EpgBean cur = bean("c", now - H, now + H, ""), nxt = bean("n", now + H, now + 2 * H, "");
        seed(3, AppUtils.dayStart(now), new EpgBean[] {cur, nxt});
        // A minimal channel 3, with a name and one empty source, whose cached day has cur and nxt.
        org.bitspark.android.beans.ChannelBean channel = new org.bitspark.android.beans.ChannelBean();
        channel.setChid(3);
        channel.setName(new org.bitspark.android.beans.ChannelBean.NameBean());
        channel.getName().setInit("Three");
        channel.setSources(Arrays.asList(new org.bitspark.android.beans.ChannelBean.SourcesBean()));
        // favoriteIds is set to an empty set before the channel is selected.
        ChannelGroups.favoriteIds = new java.util.HashSet<>();
        spark.liveTvFragment.selectChannel(true, channel);
        TestEnv.idle();
        // Selecting the channel fills the overlay: the title, the current and next names, and a
        // time text that is the two formatted times joined.
        assertSame(spark.state, spark.liveTvFragment.viewModel);
        assertEquals("Three", spark.titleView.getText().toString());
        assertEquals("name-c", spark.currentProgramName.getText().toString());
        assertEquals(AppUtils.formatTime(now - H) + AppUtils.formatTime(now + H),
                spark.currentProgramTime.getText().toString());
        assertEquals("name-n", spark.nextProgramName.getText().toString());
        assertNotNull(spark.progressTask);
        // The maximum is the programme length, 2H = 7,200,000 ms. At least an hour has already
        // run, less a second of slack.
        assertEquals(2 * H, spark.programProgress.getMax());
        assertTrue(spark.programProgress.getProgress() >= H - 1000);
    }
}
