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

import org.bitspark.android.Spark;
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
        assertTrue(Spark.handler.spark == spark);
        assertEquals(MainTab.values().length, spark.viewPager.getAdapter().getItemCount());
        assertTrue(spark.menuFragment.page == Spark.liveTvFragment);
        assertNotNull(spark.authManager);
        assertTrue(spark.menuTab.getOnFocusChangeListener() instanceof FocusChangeHandler);
    }

    @Test
    public void vodTabWithStoredCodeSelectsItsPage() {
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        spark.vodTab.requestFocus();
        assertEquals(1, spark.viewPager.getCurrentItem());
        assertEquals(R.id.rb_vod, spark.tabGroup.getCheckedRadioButtonId());
        assertFalse(spark.onMenuPage);
    }

    @Test
    public void noStoredCodeSendsFocusToUserTab() {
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
        spark.menuLayout.setVisibility(View.GONE);
        assertTrue(key(KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, spark.menuLayout.getVisibility());
    }

    @Test
    public void backHidesPanelsUnlessLocked() {
        spark.viewPager.u(0, false);
        spark.showMenu(false);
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
        shadowOf(spark).setCurrentFocus(spark.menuTab);
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void messagesSetTheirViews() {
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
        spark.hidePanels(false);
        send(113);
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        assertTrue(spark.settingsToggle.isChecked());
        send(105);
        assertTrue(spark.vodToggle.isChecked());
        spark.hidePanels(false);
        send(108);
        assertEquals(View.VISIBLE, spark.menuLayout.getVisibility());
        send(110);
        assertEquals(View.GONE, spark.splashView.getVisibility());
    }

    @Test
    public void expiryMessageShowsTitledDialog() {
        send(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(spark.getString(R.string.expire_error), shadowOf(dialog).getTitle().toString());
    }

    /** Stop on the expiry notice: the player stops and playback starts over (nothing to retry, controls shown). */
    @Test
    public void expiryStopEndsThePlay() throws Exception {
        TestEnv.serve(server, "a.txt", "duration:30");
        Message msg = Spark.handler.obtainMessage(80);
        Bundle data = new Bundle();
        data.putString("", server.url("/a.txt"));
        msg.setData(data);
        msg.sendToTarget();
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));
        send(100);                                   // controls hidden while it plays
        send(1000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestEnv.idle();
        assertFalse(spark.player.isPlaying());
        assertEquals(null, spark.fallbackUrl);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
    }

    private PopupDialog quitCountdown() {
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
        quitCountdown().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(spark.isFinishing());
    }
}
