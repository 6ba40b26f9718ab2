/*
 * Robolectric tests of the app's start-up and sign-in, driven through Spark's static handler on
 * the main looper. setUp gives each test a fresh LocalServer and a started Spark from TestEnv,
 * then clears the request log so that request counts start at zero. Refusals are fed in by posting
 * to the local server with a ResponseCallback bound to a new AuthManager. watch steps the looper
 * and reports which message codes got queued. Each test then checks the toast text,
 * AuthManager.authInfo, stored prefs and the views.
 */
package app.epg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import app.playback.AppEnvironment;
import app.playback.PlaybackConfig;
import app.playback.PlayerMode;
import app.playback.SparkSettings;
import com.beens.android.tv.R;
import com.lzy.okgo.OkGo;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.DeviceUuid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import server.LocalServer;
import testutil.TestEnv;

/** Start and sign-in: environment, sign-in (always refused), registration, the signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    LocalServer server;
    Spark spark;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        spark = TestEnv.start();
        // Cleared after the start, so authPosts and other request checks see only what the test
        // itself causes.
        server.requests.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper task by task for up to ms (or until stopAt is queued); the codes seen queued. */
    static Set<Integer> watch(long ms, int stopAt, int... codes) {
        // Each round first records which of codes are queued on Spark.handler, then runs one
        // main-looper task. Because only one task runs between checks, a message any task posts is
        // noticed before it can run. Example: watch(2000, 10, 10) returns {10} as soon as message
        // 10 is queued.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Set<Integer> seen = new HashSet<>();
        // The deadline is wall-clock time. When the looper is idle, the 10 ms sleeps let OkGo
        // callbacks on other threads post to it.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !seen.contains(stopAt)) {
            for (int c : codes) {
                if (Spark.handler.hasMessages(c)) seen.add(c);
            }
            // hasMessages also counts delayed messages, so a code queued for later is reported
            // before its delay passes.
            if (!looper.isIdle()) looper.runOneTask();
            else try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        TestEnv.idle();
        return seen;
    }

    int authPosts() {
        // Counts any request whose path ends in /auth, whatever its method. Because setUp cleared
        // the log, 0 proves that sign-in never reached the server.
        int n = 0;
        for (LocalServer.Recorded r : server.requests) if (r.path.endsWith("/auth")) n++;
        return n;
    }

    /** The local server's refusal through the program's sign-in callback. */
    AuthManager refusal(String body) throws Exception {
        // Stores body under auth.json and posts to the server's "auth" path.
        return answer("auth", "auth.json", body);
    }

    /** A body served at path, through the program's sign-in callback. */
    AuthManager answer(String path, String file, String body) throws Exception {
        // Serves the body, then posts to path with a ResponseCallback tagged 1 and a fresh
        // AuthManager. The AuthManager is returned so callers can read its attemptCount.
        TestEnv.serve(server, file, body);
        AuthManager auth = new AuthManager(spark);
        OkGo.<String>post(server.url(path)).execute(new ResponseCallback(1, auth));
        return auth;
    }

    @Test
    public void environmentReadsTheDevice() {
        ShadowContextImpl context = Shadow.extract(spark.getBaseContext());
        WifiManager wifi = spark.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a1:b2:c3:d4:e5:f6");
        shadowOf(wifi).setConnectionInfo(info);
        context.setSystemService("", wifi);
        UUID stored = UUID.randomUUID();
        AppUtils.putString("", stored.toString());
        // Cleared so that AppEnvironment has to load the stored UUID instead of keeping an earlier
        // one.
        DeviceUuid.uuid = null;
        new AppEnvironment(spark);
        assertEquals("A1B2C3D4E5F6", AppEnvironment.MAC_ADDRESS);
        assertEquals(stored, DeviceUuid.uuid);
        assertEquals(spark.getPackageName(), AppEnvironment.packageName);
        assertEquals("Spark TV", AppEnvironment.appName);
        assertEquals(spark.getResources().getDisplayMetrics().widthPixels, AppEnvironment.screenWidth);
        // one hidden key: the player-mode pref replaces the stored id, the id read before stays
        AppUtils.putInt(0, "");
        new AppEnvironment(spark);
        // The id stays because DeviceUuid.uuid was already set by the first construction, and the
        // stored 0 reads back as PlayerMode.NORMAL.
        assertEquals(stored, DeviceUuid.uuid);
        assertEquals(PlayerMode.NORMAL, AppEnvironment.playerMode);
        // getDeviceId gives the same stored UUID as a string.
        assertEquals(stored.toString(), app.device.DeviceIds.getDeviceId(spark));
    }

    @Test
    public void signInWithoutCredentialsSendsNoRequest() {
        // the mode, user, port keys are one hidden key: a stored mode can't sit beside a user name
        AppUtils.putInt(1, PlaybackConfig.tagSecond);
        // Message 9 starts sign-in. 10 is the code every refused sign-in in these tests ends with;
        // here it arrives without any /auth post.
        Spark.handler.sendEmptyMessage(9);
        assertTrue(watch(2000, 10, 10).contains(10));
        assertEquals(0, authPosts());
        // The loading view stays up after the refusal.
        assertEquals(View.VISIBLE, spark.loadingView.getVisibility());
    }

    @Test
    public void refusalShowsTextAndKeepsAuthInfo() throws Exception {
        AppUtils.putInt(5, PlaybackConfig.tagFirst);
        refusal("{\"code\":-11,\"result\":\"no\"}");
        // 15 is the signed-in start and 250 is watched alongside it. The refusal must queue 10 and
        // never 15.
        Set<Integer> seen = watch(5000, 10, 10, 15, 250);
        assertTrue(seen.contains(10));
        assertFalse(seen.contains(15));
        assertEquals(-11, AuthManager.authInfo.code);
        assertEquals(spark.getString(R.string.no_such_accout_err), ShadowToast.getTextOfLatestToast());
        assertEquals(-65535, AppUtils.getInt(-65535, PlaybackConfig.tagFirst));
    }

    @Test
    public void refusalTexts() throws Exception {
        // Code -10 maps to password_err. With code -3 the toast is the result text followed by the
        // code's own suffix: "expired" becomes "expired-3200".
        refusal("{\"code\":-10}");
        watch(5000, 10, 10);
        assertEquals(spark.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        refusal("{\"code\":-3,\"result\":\"expired\"}");
        watch(5000, 10, 10);
        assertEquals("expired-3200", ShadowToast.getTextOfLatestToast());
        // After an unparsable body authInfo still reads -3. After an empty body authInfo is null.
        answer("bad.json", "bad.json", "not json");
        assertTrue(watch(5000, 10, 10).contains(10));
        assertEquals(-3, AuthManager.authInfo.code);
        answer("empty.json", "empty.json", "");
        assertTrue(watch(5000, 10, 10).contains(10));
        assertNull(AuthManager.authInfo);
    }

    @Test
    public void serverErrorGivesLoginErrorWithoutRetry() throws Exception {
        // With a 500 status the toast is login_error_msg and exactly one /auth post was made, so
        // there is no retry.
        server.statusFor.put("/auth", 500);
        refusal("{\"code\":-11}");
        assertTrue(watch(5000, 10, 10).contains(10));
        assertEquals(spark.getString(R.string.login_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, authPosts());
        // With the server stopped the connection fails; the callback still ends in 10 and records
        // a single attempt.
        server.stop();
        AuthManager auth = new AuthManager(spark);
        OkGo.<String>post(server.url("/auth")).execute(new ResponseCallback(1, auth));
        assertTrue(watch(5000, 10, 10).contains(10));
        assertEquals(1, auth.attemptCount);
    }

    @Test
    public void registrationSetsModeTwoAndSignInStaysRefused() {
        // Registration ends in 11 on success (12 is the refusal). The server records one
        // 12-character upper-case id, and tagSecond is set to 2.
        spark.registerUser();
        assertTrue(watch(5000, 11, 11, 12).contains(11));
        assertEquals(1, server.registered.size());
        String id = server.registered.iterator().next();
        assertEquals(12, id.length());
        assertEquals(id.toUpperCase(), id);
        assertEquals(2, AppUtils.getInt(0, PlaybackConfig.tagSecond));
        // Even after registration, sign-in sends no /auth post.
        Spark.handler.sendEmptyMessage(9);
        assertTrue(watch(2000, 10, 10).contains(10));
        assertEquals(0, authPosts());
        // With the registered id stored under tagThird, a second registration still succeeds.
        AppUtils.putString(PlaybackConfig.tagThird, id);
        spark.registerUser();
        assertTrue(watch(5000, 11, 11, 12).contains(11));
    }

    @Test
    public void registrationRefusedKeepsPrefs() throws Exception {
        // authUrl is pointed at reg.json, which answers code -3. Registration then ends in 12 and
        // tagFifth keeps "keep".
        TestEnv.serve(server, "reg.json", "{\"code\":-3}");
        SparkSettings.authUrl = server.url("/reg.json");
        AppUtils.putString(PlaybackConfig.tagFifth, "keep");
        spark.registerUser();
        assertTrue(watch(5000, 12, 11, 12).contains(12));
        assertEquals("keep", AppUtils.getString(PlaybackConfig.tagFifth, ""));
        TestEnv.serve(server, "reg.json", "");                             // an empty answer is refused too
        spark.registerUser();
        assertTrue(watch(5000, 12, 11, 12).contains(12));
        assertEquals("keep", AppUtils.getString(PlaybackConfig.tagFifth, ""));
    }

    @Test
    public void signedInStartAppliesTheService() {
        // Before sign-in, resolveUrl gives "" for brandList.
        assertEquals("", AuthManager.resolveUrl(ServerUrls.brandList));
        TestEnv.signIn(server);
        // Turning off live and VoD hides both toggles and the history toggle too. After the start,
        // brandList resolves to the server's brands.json and updatePath gets the token appended.
        AuthManager.authInfo.service.enabledLive = false;
        AuthManager.authInfo.service.enabledVoD = false;
        AuthManager.authInfo.service.token = "tok9";
        Spark.handler.sendEmptyMessage(15);
        TestEnv.idle();
        assertEquals(View.GONE, spark.liveToggle.getVisibility());
        assertEquals(View.GONE, spark.vodToggle.getVisibility());
        assertEquals(View.GONE, spark.historyToggle.getVisibility());
        assertEquals(server.url("/brands.json"), AuthManager.resolveUrl(ServerUrls.brandList));
        assertTrue(AuthManager.resolveUrl(ServerUrls.updatePath).endsWith("tok9"));
        // With a null token, appendToken returns the url unchanged.
        AuthManager.authInfo.service.token = null;
        assertEquals("u", AuthManager.appendToken("u"));
    }
}
