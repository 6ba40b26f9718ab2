/*
 * Robolectric tests of the home fragment, run against a local test server. boot writes two banner
 * images, serves events.json and brands.json, starts Spark, signs in, posts message 15 and runs
 * the queued work. Each test then drives home through its key handler, setData or handler
 * messages, and checks views, queued messages and the requests the server saw. Tests change static
 * state in SparkSettings, MenuUtils, ChannelGroups, ChannelCache and AuthManager; tearDown puts
 * back only isLoading and stops the server.
 */
package app.channel.ui;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.TextView;

import app.epg.AuthManager;
import app.epg.ChannelCache;
import app.epg.ChannelGroups;
import app.playback.PlaybackConfig;
import app.playback.SparkSettings;
import com.beens.android.tv.R;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.MenuUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.LocalServer;
import testutil.TestEnv;

/** Home: event banner, banner keys, event to group/channel, brands, user name; from Spark's start behind a set sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    LocalServer server;
    Spark spark;
    HomeFragment home;

    /**
     * Builds a relaxed JSON object with single quotes and bare keys: ev("One", "u", 5, 0) gives
     * {title:'One',image:'u',tag:5,channel:0}.
     */
    static String ev(String title, String image, int tag, int channel) {
        return "{title:'" + title + "',image:'" + image + "',tag:" + tag + ",channel:" + channel + "}";
    }

    @org.junit.Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    void boot(String events, boolean brands) throws Exception {
        // Both banner files hold the same image, so each of their loads succeeds; a file never
        // written, such as none.png, gives a failed load.
        byte[] png = Files.readAllBytes(Paths.get("res/mipmap/home_banner.png"));
        Files.write(server.folder.toPath().resolve("a.png"), png);
        Files.write(server.folder.toPath().resolve("b.png"), png);
        TestEnv.serve(server, "events.json", events);
        // B1 carries tag 55 and B2 carries none; brands() clicks both.
        TestEnv.serve(server, "brands.json", "[{\"name\":\"B1\",\"tags\":[55]},{\"name\":\"B2\",\"tags\":[]}]");
        // The brands argument goes into SparkSettings.isLoading; only brands() passes true, and it
        // expects the brand row to be filled.
        SparkSettings.isLoading = brands;
        SparkSettings.isWideBrand = false;
        MenuUtils.instance.visible = false;
        spark = TestEnv.start();
        TestEnv.signIn(server);
        // home is taken from spark right away, and TestEnv.idle then runs the queued work, message
        // 15 included.
        Spark.handler.sendEmptyMessage(15);
        home = spark.homeFragment;
        TestEnv.idle();
    }

    String img(String name) {
        return server.url("/" + name);
    }

    boolean requested(String path) {
        // Matches the exact path against every request recorded since the last clear.
        return server.requests.stream().anyMatch(r -> r.path.equals(path));
    }

    @After
    public void tearDown() {
        // isLoading is static, so it is reset for the next test. The null check covers a setUp
        // that failed before a server existed.
        SparkSettings.isLoading = false;
        if (server != null) server.stop();
    }

    KeyEvent down(int code) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, code);
    }

    boolean key(int code) {
        // Calls home.onKey directly with the banner as the source, skipping focus and dispatch;
        // the result is whether home consumed the key.
        return home.onKey(home.banner, code, down(code));
    }

    /** Home build: user info, then the events whose image loaded; a failed image is dropped. */
    @Test
    public void buildLoadsBannerAndUserInfo() throws Exception {
        // The middle image is missing, so only two of the three events reach the banner, yet
        // /none.png is still requested.
        boot("[" + ev("One", img("a.png"), 0, 0) + "," + ev("Gone", img("none.png"), 0, 0) + ","
                + ev("Two", img("b.png"), 0, 0) + "]", false);
        assertEquals("tester", ((TextView) home.rootView.findViewById(R.id.home_username)).getText().toString());
        assertEquals(spark.getString(R.string.nolimit),
                ((TextView) home.rootView.findViewById(R.id.home_expire)).getText().toString());
        assertTrue(TestEnv.waitFor(() -> home.banner.getRealCount() == 2));
        assertNotEquals("Gone", home.eventBean.title);
        assertTrue(requested("/none.png"));
    }

    /** User info: EndTime > 0 shows the (hidden-pattern) date, login type 2 the fixed hidden label. */
    @Test
    public void userInfoRules() throws Exception {
        boot("[]", false);
        // With EndTime 1000 and tagSecond 2, both fields are expected to end up empty.
        AuthManager.authInfo.user.EndTime = 1000L;
        AppUtils.putInt(2, PlaybackConfig.tagSecond);
        home.updateUserInfo();
        // tagSecond goes back to 0 before the asserts, so a failing assert cannot leave 2 for
        // later tests.
        AppUtils.putInt(0, PlaybackConfig.tagSecond);
        assertEquals("", ((TextView) home.rootView.findViewById(R.id.home_username)).getText().toString());
        assertEquals("", ((TextView) home.rootView.findViewById(R.id.home_expire)).getText().toString());
    }

    /** Banner load: 140 retries while the banner is missing; no authInfo → no request; empty events → ENTER no-op. */
    @Test
    public void retryAndEmptyRules() throws Exception {
        boot("[]", false);
        assertTrue(TestEnv.waitFor(() -> requested("/events.json")));
        assertNull(home.eventBean);
        // With no events, ENTER is still consumed but posts neither 130 nor 131.
        assertTrue(key(KeyEvent.KEYCODE_ENTER));
        assertFalse(Spark.handler.hasMessages(130) || Spark.handler.hasMessages(131));
        server.requests.clear();
        com.youth.banner.Banner banner = home.banner;
        // While the banner is null, handling 140 posts 140 again, so after idling it is still
        // queued.
        home.banner = null;
        Spark.handler.sendEmptyMessage(140);
        TestEnv.idle();
        assertTrue(Spark.handler.hasMessages(140));
        home.banner = banner;
        // Advancing the looper 150 ms runs the reposted 140 with the banner back in place, and
        // that requests events.json again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(TestEnv.waitFor(() -> requested("/events.json")));
        server.requests.clear();
        // With authInfo null, initData sends nothing; the 200 ms sleep gives any request time to
        // reach the server.
        AuthManager.authInfo = null;
        home.initData();
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    /** Banner keys: RIGHT stops at the last page, LEFT from the first page → menu, DOWN with no brands, BACK on a detail. */
    @Test
    public void bannerKeys() throws Exception {
        boot("[" + ev("One", img("a.png"), 0, 0) + "," + ev("Two", img("b.png"), 0, 0) + "]", false);
        assertTrue(TestEnv.waitFor(() -> home.banner.getRealCount() == 2));
        // With two real pages, the banner's current item runs from 1 to 2. RIGHT from 1 reaches 2,
        // a second RIGHT stays at 2, and LEFT returns to 1.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, home.banner.getCurrentItem());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, home.banner.getCurrentItem());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, home.banner.getCurrentItem());
        assertTrue(key(KeyEvent.KEYCODE_DPAD_DOWN));
        Spark.sideMenuVisible = false;
        // LEFT on the first page opens and focuses the side menu, while the pager stays on page 6,
        // home.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(Spark.sideMenuVisible);
        assertTrue(spark.menuView.hasFocus() && spark.viewPager.getCurrentItem() == 6);   // the menu, home still shown
        MenuUtils.instance.visible = true;
        // While MenuUtils is visible, BACK is consumed and hides it.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertFalse(MenuUtils.instance.visible);
    }

    /** Event targets: a live group tag → 130, a VOD tag → 131, tag 0 with a channel → channel info GET → the channel plays. */
    @Test
    public void chooseEvent() throws Exception {
        boot("[]", false);
        // Group type 77 is registered, so tag 77 counts as a live group and posts 130.
        ChannelGroups.groupsByType = new HashMap<>();
        Group g = new Group();
        g.name = "Zone";
        ChannelGroups.groupsByType.put(77, g);
        // An empty EventBean goes first, and nothing is checked for it.
        home.setData(new EventBean());
        EventBean e = new EventBean();
        e.tag = 77;
        home.setData(e);
        assertTrue(Spark.handler.hasMessages(130));
        // With VOD models loaded, tag 55 posts 131.
        ChannelCache.groupModels = VodTest.models();
        e.tag = 55;
        home.setData(e);
        assertTrue(Spark.handler.hasMessages(131));
        TestEnv.serve(server, "channel7", LiveTvTest.ch(7, 18, "Seven", false, "", "http://a/7"));
        // A not-yet-disposed observer is set as requestBanner; the channel branch of setData is
        // expected to dispose it.
        Disposable first = new LambdaObserver<Object>(v -> { }, Functions.emptyConsumer(), Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
        home.requestBanner = first;
        e.tag = 0;
        e.channel = 7;
        // With restrictionPassed false, choosing channel 7 fetches its info and is expected to end
        // with a dialog shown.
        Spark.restrictionPassed = false;
        home.setData(e);
        assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(first.isDisposed());
        server.requests.clear();
        // Tag 0 with channel 0 sends no request.
        e.channel = 0;
        home.setData(e);
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    void press(android.view.View v, int code) {
        v.requestFocus();
        // Dispatching through the activity lets focus decide which view gets the key; 300 ms of
        // main-looper time then runs the posted steps.
        spark.dispatchKeyEvent(down(code));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Event jumps: OK on a live-group event shows page 0 on its group, on a VOD-tag event page 1 on its tag. */
    @Test
    public void eventJumpsShowTheirPage() throws Exception {
        // The caches are cleared so that channels and VOD models load from the served files.
        ChannelGroups.channels = null;
        ChannelGroups.groupsByType = null;
        ChannelCache.groupModels = null;
        TestEnv.serve(server, "channels.json", LiveTvTest.CHANNELS);
        TestEnv.serve(server, "vod.json", VodTest.VOD);
        TestEnv.serve(server, "vod/2", VodTest.grid());
        TestEnv.serve(server, "vod/-10", VodTest.grid());
        boot("[" + ev("Live", img("a.png"), 10, 0) + "," + ev("Vod", img("b.png"), 55, 0) + "]", false);
        // The tag URL is set after boot so that VOD tag requests go to the served vod/ paths.
        AuthManager.authInfo.service.vod_tag_url = server.url("/vod/");
        LiveTvFragment live = Spark.liveTvFragment;
        assertTrue(TestEnv.waitFor(() -> home.banner.getRealCount() == 2 && live.groupAdapter != null
                && ChannelCache.groupModels != null));
        // tagFirst is set to 0 before the jumps, as brands() does before its click.
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        int tags = 0;
        // Each pass refocuses the home tab, so pass 2 starts from home and moves RIGHT to the
        // other event.
        for (int i = 0; i < 2; i++) {   // the events come in the order their images load
            spark.homeTab.requestFocus();
            assertEquals(6, spark.viewPager.getCurrentItem());
            if (i > 0) press(home.banner, KeyEvent.KEYCODE_DPAD_RIGHT);
            boolean liveGroup = home.eventBean.tag == 10;
            tags += home.eventBean.tag;
            press(home.banner, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(liveGroup ? 0 : 1, spark.viewPager.getCurrentItem());
            // A live event must end on group 10 of the live page, and a VOD event on group 2 of
            // the VOD page.
            assertTrue(TestEnv.waitFor(() -> liveGroup ? live.currentGroupId == 10 : spark.appState.groupId == 2));
        }
        // 10 + 55 = 65 shows that each event was chosen exactly once, whatever order they loaded
        // in.
        assertEquals(65, tags);
    }

    /** Brands: they fill the narrow row; a click shows the VOD page and sends 131 with the first tag; no tags, nothing. */
    @Test
    public void brands() throws Exception {
        boot("[]", true);
        assertTrue(TestEnv.waitFor(() -> home.brandAdapterH != null && home.brandAdapterH.getItemCount() == 2));
        TestEnv.idle();
        // Position 1 is B2, which has no tags, so its click posts no 131.
        home.rv_brand.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(Spark.handler.hasMessages(131));
        AppUtils.putInt(0, PlaybackConfig.tagFirst);
        home.rv_brand.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Spark.handler.hasMessages(131));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After 200 ms of looper time, the pager shows page 1, the VOD page.
        assertEquals(1, spark.viewPager.getCurrentItem());
    }
}
