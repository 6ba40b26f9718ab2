/*
 * Exercises the live TV fragment through the real activity start, against a local HTTP server that
 * serves the channel list. Each test first calls boot, which clears the static group and
 * restriction state, starts Spark, signs in, sends the load message and waits for the group
 * adapter. The helpers then find rows in the RecyclerViews by adapter position, read the shown
 * names or a group's chids, and fill the PIN dialog. Tests share static state (ChannelGroups,
 * Spark.restrictionPassed, ChannelManager's current channel), so boot must run before anything
 * else. Keys go through TestEnv to a window so that focus moves the way the framework moves it.
 */
package app.channel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;

import app.epg.ChannelGroups;
import app.epg.EpgStore;
import app.epg.HistoryStore;
import app.playback.ContentType;
import channel.ChannelManager;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.LocalServer;
import testutil.TestEnv;

/** Live TV: channel list and groups, live play and PIN, search, favourites; from Spark's start behind a set sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    static String ch(int id, int level, String name, boolean playback, String tags, String address) {
        return "{chid:" + id + ",sid:" + id + ",level:" + level + ",hasPlayBack:" + playback + ",name:{init:'" + name
                + "'},tags:[" + tags + "],sources:[{id:" + id + ",address:'" + address + "'}],logo:{image:{small:''}}}";
    }

    /**
     * A plain tag with id 10 and type 1, not restricted; channels 1 to 3 carry it.
     */
    static final String NEWS = "{id:10,type:1,name:{init:'News'}}";
    /**
     * Five channels, one per grouping rule: 1 has playback; 2 has a lowercase name, which shows
     * the A-Z ordering; 3 is level 18 and sits in both tag 10 and restricted tag 20; 4 has only a
     * type-104 tag; 5 has only restricted tag 20.
     */
    static final String CHANNELS = "[" + ch(1, 0, "Bravo", true, NEWS, "http://a/1") + ","
            + ch(2, 0, "alpha", false, NEWS, "http://a/2") + ","
            + ch(3, 18, "Adult", false, NEWS + ",{id:20,type:1,restrictedAccess:true,name:{init:'Locked'}}", "http://a/3")
            + "," + ch(4, 0, "Radio", false, "{id:30,type:104,name:{init:'Radio'}}", "http://a/4")
            + "," + ch(5, 0, "Xmas", false, "{id:20,type:1,restrictedAccess:true,name:{init:'Locked'}}", "http://a/5") + "]";

    /**
     * Created in boot and stopped in tearDown; it stays null when a test fails before boot creates
     * it.
     */
    LocalServer server;
    /**
     * The fragment the started activity exposes as Spark.liveTvFragment.
     */
    LiveTvFragment f;

    /** Spark started, signed in, message 15: the channel list loads, then (EPG 404 → 30) the group list shows and
     *  (110) the start ends; the VOD list's answer (22) hides the menu and resets the mode. */
    void boot(String body) throws Exception {
        server = TestEnv.server();
        TestEnv.serve(server, "channels.json", body);
        // The groups are cleared so that the load builds them again from this test's body instead
        // of reusing an earlier test's result.
        ChannelGroups.channels = null;
        ChannelGroups.groupsByType = null;
        // The PIN state and the hint counter start at zero, so the one-dialog and two-hint
        // assertions count from a known start.
        Spark.restrictionPassed = false;
        LiveTvFragment.restrictedHintCount = 0;
        // The start moves the mode from HEADER to DEFAULT; toLivePage waits for that change.
        AppState.currentMode = ContentType.HEADER;
        TestEnv.start();
        TestEnv.signIn(server);
        Spark.handler.sendEmptyMessage(15);
        f = Spark.liveTvFragment;
        // The load runs asynchronously, so a non-null group adapter is the signal that the groups
        // are built and bound.
        assertTrue(TestEnv.waitFor(() -> f.groupAdapter != null));
    }

    /** Once the start has settled: Back on the home banner shows the menu, OK on menu_toggle the live page. */
    Window toLivePage() {
        // The Back then OK sequence depends on the focus that the settled start leaves, so no key
        // is sent before both flags hold.
        assertTrue(TestEnv.waitFor(() -> Spark.isStarting && AppState.currentMode == ContentType.DEFAULT));
        Window window = f.getActivity().getWindow();
        TestEnv.focusWindow(window);
        TestEnv.key(window, KeyEvent.KEYCODE_BACK);
        // Stores 0 under tagFirst, the sign-in code that switching to the page checks, before OK
        // on menu_toggle.
        AppUtils.putInt(0, app.playback.PlaybackConfig.tagFirst);
        TestEnv.key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        return window;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Idles the main looper first so that pending layout binds the holder.
     * findViewHolderForAdapterPosition returns null for a position that isn't laid out, so a wrong
     * position ends in a NullPointerException.
     */
    View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        TestEnv.idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Maps a group id to its row through orderedIds; with CHANNELS the order is [-5, -4, -3, 10,
     * 20], so group(10) is row 3.
     */
    View group(int id) {
        return row(f.groupList, f.groupAdapter.orderedIds.indexOf(id));
    }

    /**
     * Returns the resource id that the group's type icon drawable was created from, read through
     * its Robolectric shadow, so a test can tell the lock images apart.
     */
    int icon(int group) {
        android.widget.ImageView v = group(group).findViewById(com.beens.android.tv.R.id.group_type_icon);
        return org.robolectric.Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * The names of the channel adapter's current items in display order, which is what a group's
     * sort or a search result produced.
     */
    List<String> shown() {
        List<String> names = new ArrayList<>();
        for (Object o : f.channelAdapter.channels) names.add(((ChannelBean) o).getName().getInit());
        return names;
    }

    /**
     * Reads a group's chids from ChannelGroups directly, whatever is on screen; a group that
     * wasn't built makes get return null, and that throws.
     */
    static List<Integer> ids(int group) {
        List<Integer> ids = new ArrayList<>();
        for (ChannelBean b : ChannelGroups.groupsByType.get(group).channnels) ids.add(b.getChid());
        return ids;
    }

    /**
     * Puts the text in the latest dialog's first EditText, presses the positive button, then idles
     * so the dialog's result callback has run before the next assertion.
     */
    void pin(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
    }

    /**
     * Depth-first search of the view tree for the first EditText; returns null when the tree holds
     * none.
     */
    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void loadAndGroup() throws Exception {
        boot(CHANNELS);
        assertEquals(Collections.emptyList(), ids(-5));          // Favorites kept empty
        assertEquals(Arrays.asList(1), ids(-4));                 // hasPlayBack
        assertEquals(Arrays.asList(1, 2, 4, 5), ids(-3));        // level < 18
        assertEquals(Arrays.asList(1, 2), ids(10));              // level 18 only in restricted tags
        assertEquals(Arrays.asList(3, 5), ids(20));
        assertNull(ChannelGroups.groupsByType.get(30));          // type 104 dropped
    }

    @Test
    public void groupList_startsOnEmptyFavorites() throws Exception {
        boot(CHANNELS);
        // The three negative built-in groups come first, then the tag groups 10 and 20; tag 30
        // doesn't appear because its type-104 group was dropped.
        assertEquals(Arrays.asList(-5, -4, -3, 10, 20), f.groupAdapter.orderedIds);
        // The list starts on Favorites, which is empty here, so the channel list is hidden.
        assertTrue(TestEnv.waitFor(() -> f.currentGroupId == -5 && f.channelList.getVisibility() == View.GONE));
    }

    @Test
    public void selectGroup_sortedAndLockedHints() throws Exception {
        boot(CHANNELS);
        group(-3).performClick();
        TestEnv.idle();
        assertEquals(Arrays.asList("alpha", "Bravo", "Radio", "Xmas"), shown());   // -3 is A-Z
        assertEquals(View.VISIBLE, f.channelList.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        // Restricted group 20 is loaded three times without a PIN: the list hides each time, but
        // only two toasts appear.
        for (int i = 0; i < 3; i++) f.loadGroupChannels(20);
        assertEquals(View.GONE, f.channelList.getVisibility());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());           // hint at most twice
        Spark.handler.obtainMessage(130, 10, 0).sendToTarget();             // 130: focus selects group 10
        TestEnv.idle();
        // Group 10 keeps the body's order (Bravo before alpha), while -3 sorts them.
        assertEquals(Arrays.asList("Bravo", "alpha"), shown());
    }

    @Test
    public void play_andOnePinDialog() throws Exception {
        boot(CHANNELS);
        group(-3).performClick();
        // Row 0 of the A-Z list is alpha, chid 2.
        row(f.channelList, 0).performClick();
        assertEquals(2, ChannelManager.getInstance().currentChannel.getChid());
        ChannelBean adult = ChannelGroups.channelsById.get(3);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Playing the level-18 channel twice opens only one PIN dialog while the first is showing.
        f.playChannel(adult);
        f.playChannel(adult);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pin("1");                                                           // wrong PIN: nothing
        assertEquals(2, ChannelManager.getInstance().currentChannel.getChid());
        // Cleared so that the next playChannel may open a fresh PIN dialog.
        f.dialogShowing = false;
        f.playChannel(adult);
        // The PIN "0000" is accepted here and channel 3 becomes current.
        pin("0000");
        assertEquals(3, ChannelManager.getInstance().currentChannel.getChid());
        ChannelBean none = ChannelGroups.channelsById.get(4);
        none.getSources().get(0).setAddress("");
        f.selectChannel(false, none);                                       // no address: nothing plays
        assertEquals(3, ChannelManager.getInstance().currentChannel.getChid());
    }

    @Test
    public void channelUpDown_crossesToNextGroup() throws Exception {
        boot(CHANNELS);
        group(-3).performClick();
        // The A-Z order alpha, Bravo, Radio, Xmas puts chid 4 at row 2.
        row(f.channelList, 2).performClick();                               // Radio
        Spark spark = (Spark) f.getActivity();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP);
        spark.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, up);
        assertEquals(5, ChannelManager.getInstance().currentChannel.getChid());   // Xmas, last of -3
        // Xmas is the last channel of -3, so the next CHANNEL_UP moves to the next id in
        // orderedIds (10) and plays its first channel, Bravo (chid 1).
        spark.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, up);
        TestEnv.idle();
        assertEquals(10, f.currentGroupId);                                 // next group, its first channel
        assertEquals(1, ChannelManager.getInstance().currentChannel.getChid());
    }

    @Test
    public void search() throws Exception {
        boot(CHANNELS);
        // "A" matches all five names regardless of case. Adult (level 18) and Xmas (only in a
        // restricted tag) are left out, and the rest keep the body's order, not A-Z.
        f.searchEditText.setText("A");                                      // Adult: level 18; Xmas: restricted tag
        // -1000 is the id the fragment uses for the search result.
        assertEquals(-1000, f.currentGroupId);
        assertEquals(Arrays.asList("Bravo", "alpha", "Radio"), shown());
        // An empty query clears the result and hides the list.
        f.searchEditText.setText("");
        assertEquals(View.GONE, f.channelList.getVisibility());
        Spark spark = (Spark) f.getActivity();
        Window window = toLivePage();
        TestEnv.key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        TestEnv.key(window, KeyEvent.KEYCODE_DPAD_UP);                      // a group, then the search box
        assertTrue(f.searchEditText.isFocused());
        // The loop runs the same check twice: once leaving from the search box, once from a group.
        // Each time focus must reach menuToggle while page 0 stays, and RIGHT then DOWN puts focus
        // back for the next round.
        for (int leave : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT}) {   // the search box, a group
            TestEnv.key(window, leave);
            assertTrue(spark.menuToggle.isFocused());                       // the side menu, the live page stays
            assertEquals(0, spark.viewPager.getCurrentItem());
            TestEnv.key(window, KeyEvent.KEYCODE_DPAD_RIGHT);               // the search box
            TestEnv.key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    @Test
    public void favourites() throws Exception {
        boot(CHANNELS);
        group(-3).performClick();
        // A long press on row 0 (alpha) adds chid 2 to Favorites.
        row(f.channelList, 0).performLongClick();
        assertEquals(Arrays.asList(2), ids(-5));
        // Rebuilding the groups reads the favourites back from storage, which shows the long press
        // saved them.
        ChannelGroups.buildGroups();                                        // saved: read back
        assertEquals(Arrays.asList(2), ids(-5));
        f.toggleFavorite(ChannelGroups.channelsById.get(3), 0);             // level 18: not added
        assertEquals(Arrays.asList(2), ids(-5));
        row(f.channelList, 1).performLongClick();                           // Bravo too
        Spark spark = (Spark) f.getActivity();
        Window window = toLivePage();
        // Favorites now holds alpha and Bravo; gone is whichever comes first there.
        f.loadGroupChannels(-5);
        int gone = ((ChannelBean) f.channelAdapter.channels.get(0)).getChid();
        // The second favourite plays while the first is removed, so CHANNEL_DOWN must skip the
        // removed channel.
        row(f.channelList, 1).performClick();
        row(f.channelList, 0).performLongClick();                           // removed while the other one plays
        TestEnv.key(window, KeyEvent.KEYCODE_CHANNEL_DOWN);                 // past the group's start: not the removed one
        assertNotEquals(gone, ChannelManager.getInstance().currentChannel.getChid());
        f.loadGroupChannels(-5);
        // Removing the last favourite empties -5, hides the list and sends focus to the live
        // toggle.
        row(f.channelList, 0).performLongClick();                           // removed, -5 emptied
        assertEquals(Collections.emptyList(), ids(-5));
        assertEquals(View.GONE, f.channelList.getVisibility());
        TestEnv.idle();
        assertTrue(spark.liveToggle.isFocused());                           // 111: the live toggle, the page stays
        assertEquals(0, spark.viewPager.getCurrentItem());
    }

    @Test
    public void unlockThenRelock() throws Exception {
        boot(CHANNELS);
        // Group 20 is restricted, so clicking it opens the PIN dialog before any channels appear.
        group(20).performClick();
        pin("0000");
        TestEnv.idle();
        assertTrue(Spark.restrictionPassed);
        assertEquals(Arrays.asList("Adult", "Xmas"), shown());
        // After the right PIN, the group's icon is the open-lock image.
        assertEquals(com.beens.android.tv.R.mipmap.group_type_lock_0, icon(20));      // open lock
        // Leaving the restricted group for group 10 clears restrictionPassed, so entering group 20
        // again would ask for the PIN once more.
        group(10).performClick();
        TestEnv.idle();
        assertFalse(Spark.restrictionPassed);                               // relocked (83)
        assertEquals(Arrays.asList("Bravo", "alpha"), shown());
    }

    @Test
    public void emptyBody_emptyGroupList_andExpiredCache21() throws Exception {
        // An empty array builds no groups, so the group adapter has no rows.
        boot("[]");
        assertEquals(0, f.groupAdapter.getItemCount());
        // Writes a cache entry holding the full channel list after a header prefix, which the test
        // name treats as expired. With the server answering 500, the load must delete the entry
        // and leave the channels null rather than use it.
        File cached = Spark.cacheStore.storage.fileFor("");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), ("1000-1 " + CHANNELS).getBytes());
        server.statusFor.put("/channels.json", 500);
        ChannelGroups.channels = null;
        Spark.loadChannels((Spark) f.getActivity());
        assertTrue(TestEnv.waitFor(() -> !cached.exists()));
        assertNull(ChannelGroups.channels);
    }

    /** A channel click plays live: Back on a tab then hides the player (100), no exit dialog; recent channels keep it. */
    @Test
    public void channelPlaysLive() throws Exception {
        boot(CHANNELS);
        // Serves a small text resource and points alpha's only source at it, so playback has a
        // reachable URL.
        TestEnv.serve(server, "live.txt", "text:en\n");
        ChannelGroups.channelsById.get(2).getSources().get(0).setAddress(server.url("/live.txt"));
        group(-3).performClick();
        row(f.channelList, 0).performClick();                               // alpha
        Spark spark = (Spark) f.getActivity();
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));
        assertEquals(Constants.VIDEO_TYPE.BSLIVE, spark.videoType);
        // Back is handled by the activity with focus on the menu tab; that path queues message 100
        // and shows no exit dialog.
        shadowOf(spark).setCurrentFocus(spark.menuTab);
        spark.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Spark.handler.hasMessages(100));
        TestEnv.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The last element of recentChannels is the one just played.
        Object[] recent = HistoryStore.recentChannels.toArray();
        assertEquals("alpha", ((HistoryBean) recent[recent.length - 1]).name);
        assertEquals(2, ((HistoryBean) recent[recent.length - 1]).chid);
    }

    /** A channel chosen with the D-pad plays; OK on the picture shows the controls with its name and now/next; their
     *  settings button's source row plays the channel's other source; Back hides them. */
    @Test
    public void okOnThePictureShowsTheLiveControls() throws Exception {
        boot(CHANNELS);
        Spark spark = (Spark) f.getActivity();
        TestEnv.serve(server, "live.txt", "text:en\n");
        TestEnv.serve(server, "backup.txt", "text:en\n");
        // Gives alpha two sources, main and backup, so the settings dialog's Source page has two
        // rows to choose from.
        ChannelGroups.channelsById.get(2).setSources(com.alibaba.fastjson.JSON.parseArray("[{id:1,subTitle:'main',"
                + "address:'" + server.url("/live.txt") + "'},{id:2,subTitle:'backup',address:'"
                + server.url("/backup.txt") + "'}]", ChannelBean.SourcesBean.class));
        // Caches an EPG day for channel 2 under epgCachePrefix + 2, keyed by the day's start: News
        // runs from a minute ago to a minute ahead, Weather right after. The controls then read
        // these as now and next.
        long now = System.currentTimeMillis();
        HashMap<Long, List<EpgBeans.EpgBean>> day = new HashMap<>();
        day.put(AppUtils.dayStart(now), new ArrayList<>(Arrays.asList(programme("News", now - 60_000, now + 60_000),
                programme("Weather", now + 60_000, now + 120_000))));
        Spark.cache.put(EpgStore.epgCachePrefix + 2, day, 3600);
        Window window = toLivePage();
        for (int k : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {   // group -3, its first channel, OK
            TestEnv.key(window, k);
        }
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));       // alpha plays, the lists stay
        TestEnv.key(window, KeyEvent.KEYCODE_MENU);                         // the menu hides, the row keeps the focus
        assertTrue(f.channelList.hasFocus());
        TestEnv.key(window, KeyEvent.KEYCODE_MENU);
        TestEnv.key(window, KeyEvent.KEYCODE_MENU);                         // menu shown and hidden: the picture
        assertTrue(spark.videoView.isFocused());
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        assertEquals("alpha", spark.titleView.getText().toString());
        assertEquals("News", spark.currentProgramName.getText().toString());
        assertEquals("Weather", spark.nextProgramName.getText().toString());
        // Up to three RIGHT presses move focus past favourite and play/pause; the loop stops once
        // settings has focus.
        for (int i = 0; i < 3 && !spark.settingsButton.isFocused(); i++) {
            TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);                // favourite, play/pause, settings
        }
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        android.app.Dialog settings = spark.liveSettingsController.getHost().getSettingsDialog().getDialog();
        TestEnv.focusWindow(settings.getWindow());
        // OK opens the Source page; two DOWN presses move past main to backup, and OK plays it.
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);                // Source
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);                  // main, backup
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(server.url("/backup.txt"), spark.currentUrl);
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_BACK);
        TestEnv.key(settings.getWindow(), KeyEvent.KEYCODE_BACK);                       // the source page, the dialog
        assertFalse(settings.isShowing());
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, spark.overlayView.getVisibility());
    }

    /**
     * A guide entry with only a name and start and end times in milliseconds.
     */
    static EpgBeans.EpgBean programme(String name, long start, long end) {
        EpgBeans.EpgBean b = new EpgBeans.EpgBean();
        b.setName(name);
        b.setTime(start);
        b.setEndTime(end);
        return b;
    }

    /** 9999 saves what plays (the live channel), then the playlist (none). */
    @Test
    public void exitSavesThePlayingChannel() throws Exception {
        boot(CHANNELS);
        group(-3).performClick();
        row(f.channelList, 0).performClick();
        TestEnv.idle();
        List<String> saved = new ArrayList<>();
        // Records every string preference written, in order; the exit message writes the playing
        // channel first and the playlist second, stored as "null" since nothing is queued.
        SharedPreferences.OnSharedPreferenceChangeListener l = (p, k) -> saved.add(p.getString(k, null));
        AppUtils.prefs().registerOnSharedPreferenceChangeListener(l);
        Spark.handler.sendEmptyMessage(9999);
        TestEnv.idle();
        assertTrue(saved.get(0), saved.get(0).contains("alpha") && saved.get(0).contains("http://a/2"));
        assertEquals("null", saved.get(1));
    }

    /** A catch-up row click plays the recording's url (not live). */
    @Test
    public void catchUpOpensItsUrl() throws Exception {
        boot(CHANNELS);
        long now = System.currentTimeMillis();
        // A programme that ran from two hours ago to one hour ago and has a playback URL; it lands
        // in today's bucket, keyed by dayStart(now).
        EpgBeans.EpgBean past = new EpgBeans.EpgBean();
        past.setId("r");
        past.setPlaybackUrl("http://a/r");
        past.setTime(now - 7200000);
        past.setEndTime(now - 3600000);
        HashMap<Long, List<EpgBeans.EpgBean>> map = new HashMap<>();
        map.put(AppUtils.dayStart(now), new ArrayList<>(Arrays.asList(past)));
        Spark.cache.put(EpgStore.epgCachePrefix + 2, map, 3600);
        group(-3).performClick();
        // Focusing alpha's row loads its guide into epgAdapter; selectedGroup is the day group
        // holding that programme.
        row(f.channelList, 0).requestFocus();                               // alpha's guide
        int g = f.epgAdapter.selectedGroup;
        f.epgListView.expandGroup(g);
        // Builds the child view for programme 0 and clicks it at its flat position, which goes
        // through the list's child-click path as a real press would.
        View child = f.epgAdapter.getChildView(g, 0, false, null, f.epgListView);
        f.epgListView.performItemClick(child,
                f.epgListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)), 0);
        TestEnv.idle();
        Spark spark = (Spark) f.getActivity();
        assertEquals("http://a/r", spark.currentUrl);
        // A catch-up play is STATIC, not BSLIVE, and uses the programme's own URL instead of the
        // channel source.
        assertEquals(Constants.VIDEO_TYPE.STATIC, spark.videoType);
    }
}
