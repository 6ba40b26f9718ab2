/*
 * Drives the live settings dialog of a started Spark as a user would. open() clicks the settings
 * button and takes the dialog from the controller's host, and rows() and row() find the list's
 * laid-out rows by their text. Each test then clicks rows, sends keys or calls the dialog's
 * handlers. It checks the page in dialog.state, the player, the subtitle settings or
 * ChannelManager. Clicking a leaf row is expected to close the dialog, so tests click the settings
 * button again to reopen it.
 */
package tv.livesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channel.ChannelManager;
import testutil.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class LiveSettingsTest {
    private Spark spark;
    private SettingsDialog dialog;

    @Before
    public void open() {
        spark = TestEnv.start();
        // The looper runs after the click so the dialog is shown and laid out before it is read
        // from the host.
        spark.settingsButton.performClick();
        TestEnv.idle();
        dialog = spark.liveSettingsController.getHost().getSettingsDialog();
    }

    private List<View> rows() {
        // Idles first so the RecyclerView has bound and laid out its rows; only attached children
        // are returned, in child order, not every adapter item.
        TestEnv.idle();
        RecyclerView list = (RecyclerView) ((View) dialog.getDialog().findViewById(R.id.container))
                .findViewById(R.id.list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private View row(String name) {
        for (View row : rows()) {
            // Every row is cast to TextView, so a row of another type would throw
            // ClassCastException here.
            if (name.equals(((TextView) row).getText().toString())) {
                return row;
            }
        }
        // Fails the test with the missing label rather than returning null.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void settingsButtonShowsTheMainPage() {
        assertTrue(dialog.getDialog().isShowing());
        assertSame(SettingsPage.MAIN, dialog.state);
        assertEquals(3, rows().size());
        assertEquals(spark.getString(R.string.Source), ((TextView) rows().get(0)).getText().toString());
        WindowManager.LayoutParams attrs = dialog.getDialog().getWindow().getAttributes();
        // Window gravity, size and flags are compared to fixed values; each flag is checked with a
        // mask, and the result equals the mask when the bit is set and 0 when it is clear.
        assertEquals(8388613, attrs.gravity);
        assertEquals(-2, attrs.width);
        assertEquals(-1, attrs.height);
        assertEquals(32, attrs.flags & 32);
        assertEquals(0, attrs.flags & 8);
    }

    /** A key through the dialog window's own input path (focus moves as on the device). */
    private void key(int code) {
        TestEnv.key(dialog.getDialog().getWindow(), code);
    }

    /** The three rows show and take the focus: DOWN twice and OK open the display page. */
    @Test
    public void rowsShowAndTheDpadOpensOne() {
        for (View row : rows()) {
            // A positive size shows that each row was laid out, and focusable rows are what the
            // D-pad moves between.
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && row.isFocusable());
        }
        assertTrue(rows().get(0).isFocused());
        TestEnv.focusWindow(dialog.getDialog().getWindow());                     // the shown dialog has the focus
        // From the focused first row, two DOWN presses reach row index 2, and CENTER there opens
        // the display page.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(rows().get(2).isFocused());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertSame(SettingsPage.DISPLAY, dialog.state);
    }

    @Test
    public void displayModeSetsTheResizeModeAndCloses() {
        row(spark.getString(R.string.Display_mode)).performClick();
        assertSame(SettingsPage.DISPLAY, dialog.state);
        // A leaf row applies its choice and closes the dialog; the player's resize mode is
        // expected to be 1 for full screen and 2 for original.
        row(spark.getString(R.string.full_screen)).performClick();
        assertEquals(1, spark.playerView.getResizeMode());
        assertFalse(dialog.getDialog().isShowing());
        // sourceMenus holds the display page's menus: index 0 is expected to be selected after
        // original and index 1 after full screen, so only one is marked at a time.
        assertFalse(((Menu) dialog.sourceMenus.get(0)).isSelected());
        assertTrue(((Menu) dialog.sourceMenus.get(1)).isSelected());

        // The dialog closed, so the button is clicked again to get back to the display page.
        spark.settingsButton.performClick();
        row(spark.getString(R.string.Display_mode)).performClick();
        row(spark.getString(R.string.original)).performClick();
        assertEquals(2, spark.playerView.getResizeMode());
        assertTrue(((Menu) dialog.sourceMenus.get(0)).isSelected());
        assertFalse(((Menu) dialog.sourceMenus.get(1)).isSelected());
    }

    @Test
    public void resizeModeUntouchedWhenAlreadySet() {
        spark.playerView.setResizeMode(1);
        // The handler is built directly with the controller and the activity, bypassing the
        // dialog; both a full-screen menu when the mode is already 1 and a label it does not know
        // leave the mode at 1.
        new SettingActionHandler(spark.liveSettingsController, spark)
                .invoke(new Menu(spark.getString(R.string.full_screen), true));
        assertEquals(1, spark.playerView.getResizeMode());
        new SettingActionHandler(spark.liveSettingsController, spark).invoke(new Menu("other", true));
        assertEquals(1, spark.playerView.getResizeMode());
    }

    @Test
    public void subtitlePositionIsStoredWithItsLabel() {
        row(spark.getString(R.string.Subtitles_Language)).performClick();
        assertSame(SettingsPage.SUBTITLE, dialog.state);
        row(spark.getString(R.string.Bottom)).performClick();
        // Idles so any work the click posted runs before the stored position is read; Bottom is
        // expected to store 1 and Top 0, each with its label text.
        TestEnv.idle();
        assertEquals(1, spark.subtitleSettings.subtitlePosition);
        assertEquals(spark.getString(R.string.Bottom), spark.subtitleSettings.positionLabel.text);
        assertFalse(dialog.getDialog().isShowing());

        spark.settingsButton.performClick();
        row(spark.getString(R.string.Subtitles_Language)).performClick();
        row(spark.getString(R.string.Top)).performClick();
        TestEnv.idle();
        assertEquals(0, spark.subtitleSettings.subtitlePosition);
        assertEquals(spark.getString(R.string.Top), spark.subtitleSettings.positionLabel.text);
    }

    @Test
    public void sourceRowPlaysThatSource() throws Exception {
        // The server answers the stream addresses and is stopped in finally, even when an
        // assertion fails.
        server.LocalServer server = TestEnv.server();
        try {
            TestEnv.serve(server, "b.ts", "duration:60");
            // fastjson accepts the unquoted keys and single quotes; the rows are labelled by each
            // source's subTitle, which is why "backup" picks the second source.
            ChannelBean channel = com.alibaba.fastjson.JSON.parseObject("{chid:5,name:{init:'News'},sources:["
                    + "{id:1,subTitle:'main',address:'" + server.url("/a.ts") + "'},"
                    + "{id:2,subTitle:'backup',address:'" + server.url("/b.ts") + "'}]}", ChannelBean.class);
            // Set before the Source row is clicked, so that the page opened next shows this
            // channel's sources.
            ChannelManager.getInstance().currentChannel = channel;
            row(spark.getString(R.string.Source)).performClick();
            assertSame(SettingsPage.SOURCE, dialog.state);
            row("backup").performClick();
            TestEnv.idle();
            // currentUrl is expected to be the backup address, the file served at /b.ts.
            assertEquals(server.url("/b.ts"), spark.currentUrl);
        } finally {
            server.stop();
        }
    }

    @Test
    public void subtitleRowSelectsTheTrackAndKeepsItsLanguage() {
        ChannelBean channel = new ChannelBean();
        // The chosen language is stored under the channel id as a string, so chid 7 gives the key
        // "7".
        channel.setChid(7);
        ChannelManager.getInstance().currentChannel = channel;
        SubtitleMenu english = new SubtitleMenu("English", "en", 2, 0, 0, false);
        // Replaces whatever subtitles the started app had with the single English track, so its
        // row is labelled English.
        spark.state.liveSubtitles.clear();
        spark.state.liveSubtitles.add(english);
        row(spark.getString(R.string.Subtitles_Language)).performClick();
        row("English").performClick();
        assertEquals("en", ChannelManager.getInstance().subtitleLanguages.get("7"));
    }

    @Test
    public void noCallbackMeansNothingHappens() {
        // With no source callback, the Source page still opens, but clicking a source must neither
        // close the dialog nor leave the page.
        dialog.sourceCallback = null;
        row(spark.getString(R.string.Source)).performClick();
        // Items are put straight into the adapter, so there is exactly one row to click whatever
        // the current channel holds.
        SettingRows.setItems(dialog.menuAdapterBase,
                java.util.Collections.singletonList(new Source("a", "u", false)));
        // rows() idles first, so the new item is bound before index 0 is clicked.
        rows().get(0).performClick();
        assertTrue(dialog.getDialog().isShowing());
        assertSame(SettingsPage.SOURCE, dialog.state);
    }

    @Test
    public void unknownMainRowDoesNothing() {
        // A key the main page does not know is ignored rather than failing.
        dialog.settingCallback.invoke("unknown");
        assertSame(SettingsPage.MAIN, dialog.state);
    }

    @Test
    public void focusedRowIsSelectedOnReopen() {
        View third = rows().get(2);
        // Focusing a row is expected to record its index in scrollPosition, and the dismiss and
        // reopen must not reset it.
        third.requestFocus();
        assertEquals(2, dialog.scrollPosition);
        dialog.getDialog().dismiss();
        spark.settingsButton.performClick();
        assertEquals(2, dialog.scrollPosition);                          // kept through the reopen

        // A bean that is not in the list falls back to index 0.
        new SettingIndexUpdater(dialog).invoke(rows().get(0), true, new SettingBean("not listed"));
        assertEquals(0, dialog.scrollPosition);
    }

    @Test
    public void backOnSubPageReturnsToMainThenCloses() {
        row(spark.getString(R.string.Display_mode)).performClick();
        // The dismiss handler acts like BACK: from a sub-page it returns to MAIN, and from MAIN it
        // closes the dialog.
        dialog.dismissHandler.invoke();
        assertSame(SettingsPage.MAIN, dialog.state);
        dialog.dismissHandler.invoke();
        assertFalse(dialog.getDialog().isShowing());
        // Dismissing an already closed dialog through the host is expected to leave it closed
        // without throwing.
        spark.liveSettingsController.getHost().dismissDialog();
        assertFalse(dialog.getDialog().isShowing());
    }
}
