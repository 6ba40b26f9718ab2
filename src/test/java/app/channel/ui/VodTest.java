/*
 * Exercises the VOD page from the real activity start. boot serves the group list at vod.json and
 * the same three-item grid for groups -10, 1 and 2, starts and signs in, sets vod_tag_url so group
 * requests reach the server, then sends message 19 and waits for the DEFAULT mode. show moves to
 * the VOD page and waits for its grid adapter; the tests then drive keys through the category,
 * group and grid lists, the PIN dialog, the detail page and the player. Static state
 * (ChannelCache, the restriction flag, menu visibility, hideChannelGroups) is reset in boot or
 * tearDown.
 */
package app.channel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.epg.AuthManager;
import app.epg.ChannelCache;
import app.epg.HistoryStore;
import app.history.ChannelListAdapter;
import app.playback.ContentType;
import com.alibaba.fastjson.JSON;
import java.time.Duration;
import java.util.List;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.MenuUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.LocalServer;
import testutil.TestEnv;

/** VOD browsing: from Spark's start behind a set sign-in; groups by message 19, the page shown. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    /**
     * Two groups given in descending id order, with Kids (id 1) restricted; loadGroups checks that
     * the load sorts Kids first.
     */
    static final String VOD = "[{group_id:2,group_name:'Movies',items:[{id:55,name:{init:'T'}}]},"
            + "{group_id:1,group_name:'Kids',restrictedAccess:true,items:[{id:66,name:{init:'K'}}]}]";
    LocalServer server;
    Spark spark;
    AppState page;

    /**
     * Parses VOD into group models with fastjson.
     */
    static List<GroupBeanModel> models() {
        return JSON.parseArray(VOD, GroupBeanModel.class);
    }

    /**
     * Three grid items with no tags; item 9 is level 18, which the favourite rule ignores.
     */
    static String grid() {
        return "[" + LiveTvTest.ch(7, 0, "Film", false, "", "http://a/7") + ","
                + LiveTvTest.ch(8, 0, "Doc", false, "", "http://a/8") + ","
                + LiveTvTest.ch(9, 18, "Adult", false, "", "http://a/9") + "]";
    }

    /** Groups loaded (message 19 → 22); the group list URL is vod_tag_url + group id (+ token ""). */
    void boot(String vod) throws Exception {
        boot(vod, 200);
    }

    /**
     * A status other than 200 is registered for vod.json, so the server answers with that status
     * instead of the body.
     */
    void boot(String vod, int status) throws Exception {
        server = TestEnv.server();
        if (status != 200) server.statusFor.put("/vod.json", status);
        TestEnv.serve(server, "vod.json", vod);
        // Recommend (-10) and both groups return the same grid, so any group opened shows Film,
        // Doc and Adult.
        for (String id : new String[]{"-10", "1", "2"}) TestEnv.serve(server, "vod/" + id, grid());
        ChannelCache.groupModels = null;
        ChannelCache.topGroups = null;
        Spark.restrictionPassed = false;
        MenuUtils.instance.visible = false;
        spark = TestEnv.start();
        page = spark.appState;
        // Emptied so that the queue assertion only sees what this test adds.
        HistoryStore.channelCache.queue.clear();
        // The group URL becomes this server's /vod/ plus the group id.
        TestEnv.signIn(server).service.vod_tag_url = server.url("/vod/");
        AppState.currentMode = ContentType.HEADER;
        Spark.handler.sendEmptyMessage(19);
        assertTrue(TestEnv.waitFor(() -> AppState.currentMode == ContentType.DEFAULT));
    }

    /** Focus on the VOD tab (FocusChangeHandler 1) shows the page (tagFirst holds sign-in code 0). */
    void show() {
        // Stores sign-in code 0 before the tab takes focus, since focusing the tab switches to
        // page 1.
        org.bitspark.android.utils.AppUtils.putInt(0, app.playback.PlaybackConfig.tagFirst);
        spark.vodTab.requestFocus();
        assertEquals(1, spark.viewPager.getCurrentItem());
        assertTrue(TestEnv.waitFor(() -> page.vodAdapter != null && !page.isLoading));
    }

    @After
    public void tearDown() {
        // loadGroupRules sets this flag; clearing it keeps later tests showing every group.
        AppState.hideChannelGroups = false;
        if (server != null) server.stop();
    }

    /**
     * Focuses the list, sends one key press and idles; returns whether the list handled it, which
     * several assertions use to check edge keys.
     */
    static boolean key(RecyclerView list, int code) {
        list.requestFocus();
        boolean r = list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        TestEnv.idle();
        return r;
    }

    /**
     * Idles before the lookup so that the grid has bound the holder at that position.
     */
    View cell(int pos) {
        TestEnv.idle();
        return page.channelListView.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** VOD groups: sorted groups → top tabs (Recommend + one per group), second-level groups, favourite ids. */
    @Test
    public void loadGroups() throws Exception {
        boot(VOD);
        // Three tabs: Recommend plus Kids and Movies.
        assertEquals(3, ChannelCache.topGroups.size());
        assertEquals(1, ChannelCache.groupModels.get(0).group_id);
        assertNotNull(ChannelCache.groupsById.get(2));
        // The favourites group -5 is built even when no favourite is saved.
        assertEquals(-5, ChannelCache.groupsById.get(-5).type);
        assertTrue(ChannelCache.channelIds.isEmpty());
    }

    /** VOD group errors and hideChannelGroups: 500 and a bad body only send 22; hidden groups leave Recommend. */
    @Test
    public void loadGroupRules() throws Exception {
        // With a 500 answer no groups are built; the server is stopped because each boot starts a
        // new one.
        boot(VOD, 500);
        assertNull(ChannelCache.topGroups);
        server.stop();
        boot("oops");
        assertNull(ChannelCache.topGroups);
        server.stop();
        AppState.hideChannelGroups = true;
        boot(VOD);
        // With groups hidden, only Recommend is left as a tab.
        assertEquals(1, ChannelCache.topGroups.size());
    }

    /** VOD tabs and grid: first msg 2/3 (Recommend → Popular grid), tab keys to Movies, the grid, its keys and back key. */
    @Test
    public void tabsAndGrid() throws Exception {
        boot(VOD);
        show();
        // The page opens on Recommend (-10).
        assertEquals(-10, page.groupId);
        // LEFT on the first tab isn't handled by the list, and the mode returns to HEADER.
        assertFalse(key(page.categoryListView, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(ContentType.HEADER, AppState.currentMode);
        key(page.categoryListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(page.categoryListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(key(page.categoryListView, KeyEvent.KEYCODE_DPAD_RIGHT));
        // After the third RIGHT, Movies (group 2) is selected and its grid holds three items.
        assertTrue(TestEnv.waitFor(() -> page.groupId == 2 && page.vodAdapter.getItemCount() == 3));
        // LEFT from the group list is handled: either message 120 is pending or the mode is
        // already HEADER.
        assertTrue(key(page.groupListView, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(Spark.handler.hasMessages(120) || AppState.currentMode == ContentType.HEADER);
        ChannelListAdapter grid = page.vodAdapter;
        assertEquals("Film", ((android.widget.TextView) cell(0).findViewById(com.beens.android.tv.R.id.channel_name)).getText().toString());
        // UP in the grid's first row isn't handled; DOWN and RIGHT are, and they leave
        // selectedPosition at 1.
        assertFalse(key(page.channelListView, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(key(page.channelListView, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(key(page.channelListView, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, grid.selectedPosition);
        // Back through the activity resets the grid selection to 0.
        spark.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestEnv.idle();
        assertEquals(0, grid.selectedPosition);
        // Binding position 5 still gives an item although the grid holds three: it shows Adult,
        // the item at index 2.
        RecyclerView.ViewHolder holder = grid.onCreateViewHolder(page.channelListView, 0);
        grid.onBindViewHolder(holder, 5);
        assertEquals("Adult", ((app.history.VodChannelViewHolder) holder).nameView.getText().toString());
    }

    /** VOD favourites: long press adds/removes a favourite (saved), level 18 is ignored, the last one out of -5 → msg 3 + 108. */
    @Test
    public void favourites() throws Exception {
        boot(VOD);
        show();
        // Film (7) is added; the level-18 Adult (9) is not, though its long press is still
        // handled.
        assertTrue(cell(0).performLongClick());
        assertTrue(ChannelCache.channelIds.contains("7"));
        assertTrue(cell(2).performLongClick());
        assertFalse(ChannelCache.channelIds.contains("9"));
        // Message 3 with arg1 -5 opens the favourites group, which now holds only Film.
        AppState.handler.sendMessage(Message.obtain(AppState.handler, 3, -5, 0));
        assertTrue(TestEnv.waitFor(() -> page.groupId == -5 && page.vodAdapter.getItemCount() == 1));
        // Removing the last favourite empties -5: the mode becomes GROUPS and nothing is queued.
        assertTrue(cell(0).performLongClick());
        assertTrue(ChannelCache.channelIds.isEmpty());
        assertEquals(ContentType.GROUPS, AppState.currentMode);
        assertTrue(HistoryStore.channelCache.queue.isEmpty());
    }

    /** Restricted groups: a locked group's msg 3 is refused; OK on its tab asks the PIN; the right PIN shows it. */
    @Test
    public void restrictedGroup() throws Exception {
        boot(VOD);
        show();
        // RIGHT reaches the locked Kids tab, but the group stays -10 because its load is refused
        // without the PIN.
        key(page.categoryListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestEnv.idle();
        assertEquals(-10, page.groupId);
        // ENTER on the locked group opens the PIN dialog; typing PinDialogBuilder.pin and pressing
        // positive loads group 1.
        key(page.groupListView, KeyEvent.KEYCODE_ENTER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        LiveTvTest.findEdit(dialog.getWindow().getDecorView()).setText(app.dialog.PinDialogBuilder.pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.waitFor(() -> page.groupId == 1 && page.vodAdapter.getItemCount() == 3));
        assertTrue(Spark.restrictionPassed);
    }

    /** VOD detail entry: click → detail + access GET; a known verdict makes no request; out of range no detail; 131 entry. */
    @Test
    public void itemClickAndEntry() throws Exception {
        boot(VOD);
        show();
        // The access check for item 7 is a GET of /channel7; a successful answer records true in
        // channelChecks.
        TestEnv.serve(server, "channel7", LiveTvTest.ch(7, 0, "Film", false, "", "http://a/7"));
        cell(0).performClick();
        assertTrue(MenuUtils.instance.visible);
        assertEquals(View.VISIBLE, page.detailView.getVisibility());
        assertTrue(TestEnv.waitFor(() -> Boolean.TRUE.equals(page.channelChecks.get("7"))));
        server.requests.clear();
        // A verdict already known for 8 is used at once: allowed is false and no /channel8 request
        // is made.
        page.channelChecks.put("8", false);
        cell(1).performClick();
        assertFalse(page.playbackInfo.allowed);
        MenuUtils.instance.visible = false;
        // Position 10 is past the grid's items, so no detail opens and the menu stays hidden.
        new VodItemClickListener(page, 2, 1).onItemClick(10, null);
        assertFalse(MenuUtils.instance.visible);
        // Waits briefly so that a stray request would reach the server before the request list is
        // checked.
        Thread.sleep(200);
        assertFalse(server.requests.stream().anyMatch(r -> r.path.equals("/channel8")));
        // Message 131 with an unknown id (999) changes nothing; with 55, the item in Movies, it
        // opens group 2.
        Message m = Message.obtain(Spark.handler, 131, 999, 0);
        Spark.handler.sendMessage(m);
        TestEnv.idle();
        assertEquals(-10, page.groupId);
        Spark.handler.sendMessage(Message.obtain(Spark.handler, 131, 55, 0));
        assertTrue(TestEnv.waitFor(() -> page.groupId == 2));
    }

    /** The detail page of a served item rated 3.5: three full stars, a half, an empty one; rated 3: three full. */
    @Test
    public void detailShowsTheRating() throws Exception {
        boot(VOD);
        // Replaces the Recommend grid with two rated items: Film 3.5 and Doc 3.
        TestEnv.serve(server, "vod/-10", "[{chid:7,rating:3.5,name:{init:'Film'},logo:{image:{}},sources:[]},"
                + "{chid:8,rating:3,name:{init:'Doc'},logo:{image:{}},sources:[]}]");
        show();
        for (String expected : new String[]{"FFFHE", "FFFEE"}) {
            cell(expected.equals("FFFHE") ? 0 : 1).performClick();
            View detail = MenuUtils.instance.detail.getView();
            RecyclerView stars = detail.findViewById(com.beens.android.tv.R.id.detail_rating);
            TestEnv.idle();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                View star = ((app.history.RatingViewHolder) stars.findViewHolderForAdapterPosition(i)).star;
                // Each star reads F when activated, H when only selected, E otherwise; 3.5 gives
                // FFFHE and 3 gives FFFEE.
                shown.append(star.isActivated() ? 'F' : star.isSelected() ? 'H' : 'E');
            }
            assertEquals(expected, shown.toString());
            // The detail closes before the next item is clicked, so that each pass reads a fresh
            // detail view.
            detail.findViewById(com.beens.android.tv.R.id.detail_back).performClick();
        }
    }

    /** Play opens episode 1 of its season; its end plays episode 2. */
    @Test
    public void detailPlayThenTheNextEpisode() throws Exception {
        boot(VOD);
        TestEnv.serve(server, "e1.txt", "duration:1");
        TestEnv.serve(server, "e2.txt", "duration:30");
        String e1 = server.url("/e1.txt"), e2 = server.url("/e2.txt");
        // Three sources: episodes 1 and 2 in season 1, one in season 2. Play starts with the first
        // source of its season.
        String item = "{chid:7,name:{init:'Film'},logo:{image:{}},sources:[{id:1,season:1,address:'" + e1 + "'},"
                + "{id:2,season:1,address:'" + e2 + "'},{id:3,season:2,address:'http://a/3'}]}";
        TestEnv.serve(server, "vod/-10", "[" + item + "]");
        TestEnv.serve(server, "channel7", item);
        show();
        cell(0).performClick();
        assertTrue(TestEnv.waitFor(() -> Boolean.TRUE.equals(page.channelChecks.get("7"))));
        MenuUtils.instance.detail.getView().findViewById(com.beens.android.tv.R.id.detail_play).performClick();
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));
        assertEquals(e1, spark.currentUrl);
        // Idles the main looper for two seconds, long enough for e1 to end so that the next source
        // of the season, e2, plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(e2, spark.currentUrl);
        TestEnv.idle();                                   // the player's source menu: episode 1 again
        // The first row of the player's source menu, then the first episode row, brings e1 back.
        spark.menuListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestEnv.idle();
        spark.detailListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestEnv.idle();
        assertEquals(e1, spark.currentUrl);
    }

    /** The seek bar of a VOD play: RIGHT shows the target time and the play goes on from there; fast-forward and
     *  rewind move the position; rewind at the start stays at 0. */
    @Test
    public void seekBarAndSeekKeysMoveTheDetailPlay() throws Exception {
        boot(VOD);
        TestEnv.serve(server, "film.txt", "duration:300");
        String item = "{chid:7,name:{init:'Film'},logo:{image:{}},sources:[{id:1,season:1,address:'"
                + server.url("/film.txt") + "'}]}";
        TestEnv.serve(server, "vod/-10", "[" + item + "]");
        TestEnv.serve(server, "channel7", item);
        show();
        cell(0).performClick();
        assertTrue(TestEnv.waitFor(() -> Boolean.TRUE.equals(page.channelChecks.get("7"))));
        View play = MenuUtils.instance.detail.getView().findViewById(com.beens.android.tv.R.id.detail_play);
        play.performClick();
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying() && spark.overlayView.isShown()));
        TestEnv.focusWindow(spark.getWindow());
        // Up to eight DOWN presses move focus from the detail page through the menus to the seek
        // bar.
        for (int i = 0; i < 8 && !spark.seekBar.isFocused(); i++) {
            TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);                  // the detail page, the menus, the bar
        }
        long start = spark.player.getCurrentPosition();
        // One RIGHT on the bar seeks 10 seconds ahead and shows the target time, formatted from
        // whole seconds; positions are checked within 500 ms.
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(org.bitspark.android.utils.AppUtils.formatTime((int) ((start + 10_000) / 1000)),
                spark.seekTimeView.getText().toString());
        assertEquals(View.VISIBLE, spark.seekTimeView.getVisibility());
        assertEquals(start + 10_000, spark.player.getCurrentPosition(), 500);
        // FAST_FORWARD adds 10 seconds and REWIND takes 10 away.
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(start + 20_000, spark.player.getCurrentPosition(), 500);
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(start + 10_000, spark.player.getCurrentPosition(), 500);
        // From about start + 10 s, two more rewinds would go below zero; the position stops at 0
        // and playback keeps going.
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_MEDIA_REWIND);
        TestEnv.key(spark.getWindow(), KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, spark.player.getCurrentPosition(), 500);            // not before the start
        assertTrue(spark.player.isPlaying());
    }
}
