/*
 * Robolectric tests on a started Spark activity cover the tab bar and pager, the side menu, the
 * back and menu keys, handler messages, and the exit, expiry and quit dialogs. setUp starts a
 * LocalServer before Spark so that sign-in and list fetches can reach it; tearDown stops it.
 * send() posts an empty handler message and idles the looper, so its effects can be checked at
 * once. key() calls onKeyDown directly, while press() goes through the window so focus search runs
 * as it does on a device. focus() and toTab() read and move the window focus for the D-pad walk.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beens.android.tv.R;

import java.time.Duration;

import app.epg.ChannelCache;
import app.epg.ChannelGroups;
import app.epg.HistoryStore;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;

import app.dialogs.PopupDialog;
import server.LocalServer;
import testutil.TestEnv;

/** Main navigation, exit and dialogs: tabs, page selection, menu, back/exit keys, handler messages and dialogs on a started Spark. */
@RunWith(RobolectricTestRunner.class)
public class SparkMainTest {
    LocalServer server;
    Spark spark;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        spark = TestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(int what) {
        Spark.handler.sendEmptyMessage(what);
        TestEnv.idle();
    }

    private boolean key(int code) {
        return spark.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void startJoinsHandlerPagesAndSignIn() {
        // The static handler must be bound to this instance, the pager must hold one page per
        // MainTab value, and the menu fragment's page must be the live TV fragment.
        assertTrue(Spark.handler.spark == spark);
        assertEquals(MainTab.values().length, spark.viewPager.getAdapter().getItemCount());
        assertTrue(spark.menuFragment.page == Spark.liveTvFragment);
        assertNotNull(spark.authManager);
        assertTrue(spark.menuTab.getOnFocusChangeListener() instanceof FocusChangeHandler);
    }

    @Test
    public void vodTabWithStoredCodeSelectsItsPage() {
        // Storing 0 under tagFirst counts as having a code, so focusing the VOD tab selects page
        // 1, checks rb_vod and leaves onMenuPage false.
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        spark.vodTab.requestFocus();
        assertEquals(1, spark.viewPager.getCurrentItem());
        assertEquals(R.id.rb_vod, spark.tabGroup.getCheckedRadioButtonId());
        assertFalse(spark.onMenuPage);
    }

    @Test
    public void noStoredCodeSendsFocusToUserTab() {
        // Without a stored code, focus is sent on to the user tab and the page stays where it was.
        AppUtils.remove(PlaybackConfig.tagFirst);
        int page = spark.viewPager.getCurrentItem();
        spark.vodTab.requestFocus();
        assertTrue(spark.userTab.isFocused());
        assertEquals(page, spark.viewPager.getCurrentItem());
    }

    @Test
    public void pageSelectedFocusesItsTab() {
        new TabPageListener(spark).onPageSelected(MainTab.home.ordinal());
        assertTrue(spark.homeTab.isFocused());
        assertEquals(R.id.rb_home, spark.tabGroup.getCheckedRadioButtonId());
    }

    @Test
    public void menuKeyShowsAndHidesTheMenu() {
        // The menu key returns true and toggles the menu layout: the first press shows it, the
        // second hides it.
        spark.menuLayout.setVisibility(View.GONE);
        assertTrue(key(KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, spark.menuLayout.getVisibility());
    }

    @Test
    public void backHidesPanelsUnlessLocked() {
        spark.viewPager.setCurrentItem(0, false);
        spark.showMenu(false);
        // Focus sits on the video. While locked, back leaves the menu showing; once unlocked, back
        // hides it.
        shadowOf(spark).setCurrentFocus(spark.videoView);
        spark.state.locked = true;
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        spark.state.locked = false;
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, spark.menuLayout.getVisibility());
    }

    @Test
    public void backOnTabOpensExitDialogWhenNotPlayingLive() {
        // Back with focus on a tab and nothing live playing must open the exit AlertDialog.
        shadowOf(spark).setCurrentFocus(spark.menuTab);
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    private View focus() {
        // The view holding focus in the window, or null if none does.
        return spark.getWindow().getDecorView().findFocus();
    }

    private void press(int code) {
        TestEnv.key(spark.getWindow(), code);
    }

    /** Signed in with lists: the start leaves the focus on the home page, LEFT on its banner, the toggles walked with
     *  the D-pad, OK on the VOD toggle, then DOWN from the VOD, live and history tabs into their pages. */
    @Test
    public void sideMenuWalkAndDownFromTheTabs() throws Exception {
        // The server provides one channel, one VOD group, empty tag pages for groups 2 and -10,
        // and a banner event whose image is copied into the server folder. The static caches are
        // cleared so they reload from it.
        TestEnv.serve(server, "channels.json", "[{chid:1,sid:1,name:{init:'A'},tags:[{id:10,type:1,name:{init:'N'}}],"
                + "sources:[{id:1,address:'http://a/1'}],logo:{image:{small:''}}}]");
        TestEnv.serve(server, "vod.json", "[{group_id:2,group_name:'Movies',items:[{id:55,name:{init:'T'}}]}]");
        TestEnv.serve(server, "vod/2", "[]");
        TestEnv.serve(server, "vod/-10", "[]");
        java.nio.file.Files.copy(java.nio.file.Paths.get("res/mipmap/home_banner.png"),
                server.folder.toPath().resolve("a.png"));
        TestEnv.serve(server, "events.json", "[{title:'E',image:'" + server.url("/a.png") + "',tag:0,channel:0}]");
        ChannelGroups.channels = null;
        ChannelCache.topGroups = null;
        // A recent live channel for chid 1, so the history page's live list has a row to move down
        // into.
        HistoryBean played = new HistoryBean();
        played.chid = 1;
        played.type = Constants.VIDEO_TYPE.BSLIVE;
        played.date = new java.util.Date();
        HistoryStore.recentChannels.offer(played);
        // Sign-in's VOD tag URL points at the server. Message 15 starts loading, and the wait
        // lasts until the groups and top groups exist, the menu is hidden and the banner has its
        // one event.
        TestEnv.signIn(server).service.vod_tag_url = server.url("/vod/");
        send(15);
        assertTrue(TestEnv.waitFor(() -> Spark.liveTvFragment.groupAdapter != null && ChannelCache.topGroups != null
                && spark.menuLayout.getVisibility() == View.GONE && spark.homeFragment.banner.getRealCount() == 1));
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        // The window needs focus before keys dispatched through it move the focus.
        TestEnv.focusWindow(spark.getWindow());
        assertEquals(6, spark.viewPager.getCurrentItem());
        assertTrue(spark.homeFragment.getView().hasFocus());         // the home page took the focus from the menu
        press(KeyEvent.KEYCODE_DPAD_LEFT);                           // LEFT on the banner's only event: the menu
        StringBuilder walked = new StringBuilder();
        // Records each focused toggle's id while walking DOWN. The 100-character cap ends the loop
        // if focus cycles and never leaves the menu.
        while (spark.menuView.hasFocus() && walked.length() < 100) {
            walked.append(spark.getResources().getResourceEntryName(focus().getId())).append(' ');
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals("menu_toggle home_toggle channel_toggle live_toggle vod_toggle favorite_toggle settings_toggle ",
                walked.toString());                                  // every shown toggle (history is hidden)
        // Walks back UP at most eight presses to reach the VOD toggle; walking alone must not
        // change the page, and only CENTER selects page 1.
        for (int i = 0; i < 8 && focus() != spark.vodToggle; i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(6, spark.viewPager.getCurrentItem());           // walking changed no page
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, spark.viewPager.getCurrentItem());
        // DOWN needs laid-out category rows to land on, so the test waits for them first.
        assertTrue(TestEnv.waitFor(() -> spark.appState.categoryListView.getChildCount() > 0));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(spark.appState.categoryListView.hasFocus());      // the VOD tab row
        assertEquals(1, spark.viewPager.getCurrentItem());

        // UP returns to the tab row; from there each tab is reached by pressing LEFT.
        press(KeyEvent.KEYCODE_DPAD_UP);                             // into the tab row, then left to a tab
        toTab(spark.historyTab);
        assertTrue(TestEnv.waitFor(() -> spark.historyFragment.liveList.getChildCount() > 0));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(spark.historyFragment.liveList.hasFocus());
        assertEquals(2, spark.viewPager.getCurrentItem());
        press(KeyEvent.KEYCODE_DPAD_UP);
        toTab(spark.menuTab);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(Spark.liveTvFragment.groupList.hasFocus());
        assertEquals(0, spark.viewPager.getCurrentItem());
    }

    private void toTab(View tab) {
        // Stops once the tab has focus or after eight presses; the caller's later assertions catch
        // a tab that was never reached.
        for (int i = 0; i < 8 && focus() != tab; i++) {
            press(KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    @Test
    public void messagesSetTheirViews() {
        // Message 100 hides the hint and the overlay, 101 shows the overlay, and 122 shows or
        // hides it following overlayState.active.
        spark.hintView.setVisibility(View.VISIBLE);
        send(100);
        assertEquals(View.GONE, spark.hintView.getVisibility());
        assertEquals(View.GONE, spark.overlayView.getVisibility());
        send(101);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        spark.overlayState.active = true;
        send(122);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        spark.overlayState.active = false;
        send(122);
        assertEquals(View.GONE, spark.overlayView.getVisibility());
        // With panels hidden and a stored code, 113 shows the menu on page 5, and 105 then selects
        // page 1. After another hide, 108 shows the menu again, and 110 hides the splash.
        spark.hidePanels(false);
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        send(113);
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        assertEquals(5, spark.viewPager.getCurrentItem());           // the settings toggle's page
        send(105);
        assertEquals(1, spark.viewPager.getCurrentItem());           // the VOD toggle's page
        spark.hidePanels(false);
        send(108);
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        send(110);
        assertEquals(View.GONE, spark.splashView.getVisibility());
    }

    @Test
    public void expiryMessageShowsTitledDialog() {
        // Message 1000 must show a dialog titled with expire_error.
        send(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(spark.getString(R.string.expire_error), shadowOf(dialog).getTitle().toString());
    }

    /** Stop on the expiry notice: the player stops and playback starts over (nothing to retry, controls shown). */
    @Test
    public void expiryStopEndsThePlay() throws Exception {
        // Plays a.txt through message 80 and waits until the player runs.
        TestEnv.serve(server, "a.txt", "duration:30");
        Message msg = Spark.handler.obtainMessage(80);
        Bundle data = new Bundle();
        data.putString("", server.url("/a.txt"));
        msg.setData(data);
        msg.sendToTarget();
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));
        // Hiding the controls first means the overlay showing afterwards proves that the stop
        // brought them back.
        send(100);                                   // controls hidden while it plays
        send(1000);
        // The negative button is the stop choice: the player stops, fallbackUrl is cleared and the
        // overlay shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestEnv.idle();
        assertFalse(spark.player.isPlaying());
        assertEquals(null, spark.fallbackUrl);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
    }

    private PopupDialog quitCountdown() {
        // Message 9998 carries "bye" as its text and must show a PopupDialog, which is returned as
        // the latest dialog.
        Message msg = Spark.handler.obtainMessage(9998);
        Bundle data = new Bundle();
        data.putString("", "bye");
        msg.setData(data);
        Spark.handler.sendMessage(msg);
        TestEnv.idle();
        return (PopupDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void quitCountdownTicksThenSavesAndFinishes() {
        PopupDialog dialog = quitCountdown();
        // After 1.1 s the text starts with "bye\n" followed by the countdown and the activity is
        // still running. Ten more seconds must dismiss the dialog, finish the activity and leave a
        // stored string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String text = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        assertTrue(text, text.startsWith("bye\n"));
        assertFalse(spark.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(dialog.isShowing());
        assertTrue(spark.isFinishing());
        assertNotEquals(null, AppUtils.getString("", null));
    }

    @Test
    public void closingTheCountdownCancelsIt() {
        // Dismissing early cancels the countdown: 11 s later the activity is still not finishing.
        quitCountdown().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(spark.isFinishing());
    }
}
