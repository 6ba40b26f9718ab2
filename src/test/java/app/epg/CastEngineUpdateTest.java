/*
 * Tests what Spark does once signed in: the TVService P2P engine starting and stopping, cast
 * sessions, the update check, and the cached channel list. Each test signs in against a
 * LocalServer through TestEnv, starts Spark and sends message 15 (the signed-in start). Later
 * steps go through further handler codes, observed with AuthManagerTest.watch. Playback is asked
 * for with message 80, whose bundle carries the url.
 */
package app.epg;

import static app.epg.AuthManagerTest.watch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Message;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.CastManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.LocalServer;
import testutil.TestEnv;

/** P2P engine, cast session, engine stop, update check, channel-list response cache: from Spark's start. */
@RunWith(RobolectricTestRunner.class)
public class CastEngineUpdateTest {
    LocalServer server;
    Spark spark;

    @Before
    public void setUp() throws Exception {
        // Only the server starts here; each test starts Spark itself, because some need the
        // sign-in state set first.
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signed in (15): the engine starts, the update check goes out. */
    void startSignedIn() {
        TestEnv.signIn(server);
        // ChannelGroups.channels is static, so it is cleared before the start.
        ChannelGroups.channels = null;
        spark = TestEnv.start();
        Spark.handler.sendEmptyMessage(15);
        TestEnv.idle();
    }

    /** The app's play message (its keys are hidden: the url is the one value). */
    void play(String url) {
        // Builds message 80 with the url as its only bundle value, then idles so the handler acts
        // on it.
        Message message = Spark.handler.obtainMessage(80);
        Bundle data = new Bundle();
        data.putString("", url);
        message.setData(data);
        Spark.handler.sendMessage(message);
        TestEnv.idle();
    }

    boolean requested(String path) {
        // Looks for an exact path among every request the server has logged in this test.
        return server.requests.stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void engineStartedAtSignInPreparesTheUrlThePlayerOpens() {
        startSignedIn();
        // The signed-in start launched TVService.
        assertEquals(TVService.class.getName(),
                shadowOf(spark).getNextStartedService().getComponent().getClassName());
        play(server.url("/p2p/1"));
        // A P2P url waits for the engine. The listener's onPrepared JSON then hands over the local
        // stream url, which clears the flag, and the player fetches /hls/1.ts.
        assertTrue(Spark.waitingForPrepare);
        TVCore.getInstance().listener.onPrepared("{\"\":\"" + server.url("/hls/1.ts") + "\"}");
        TestEnv.idle();
        assertFalse(Spark.waitingForPrepare);
        assertTrue(TestEnv.waitFor(() -> requested("/hls/1.ts")));
        // Engine stats given to onInfo are written into seekTimeView.
        TVCore.getInstance().listener.onInfo("{\"\":\"stats\"}");
        TestEnv.idle();
        assertFalse(spark.seekTimeView.getText().toString().isEmpty());
    }

    @Test
    public void castSessionLoadsThePlayingUrlAndPausesHere() throws Exception {
        TestEnv.serve(server, "live/1.ts", "video");
        startSignedIn();
        play(server.url("/live/1.ts"));
        assertTrue(TestEnv.waitFor(() -> spark.player.isPlaying()));
        // A CastSession on a RemoteMediaClient loads the url that is playing. It keeps the
        // server's port and path, but the host is not 127.0.0.1.
        RemoteMediaClient device = new RemoteMediaClient();
        SessionManager sessions = CastManager.instance().sessionProvider.getSessionManager();
        sessions.startSession(new CastSession(device));
        TestEnv.idle();
        assertEquals(1, device.loaded.size());
        String url = device.loaded.get(0).mediaInfo.url;
        int port = android.net.Uri.parse(server.url("/")).getPort();
        assertTrue(url, url.endsWith(port + "/live/1.ts") && !url.contains("127.0.0.1"));
        // Casting pauses the local player.
        assertFalse(spark.player.getPlayWhenReady());
        // Ending the session clears the connected flag and the media url.
        sessions.endCurrentSession(true);
        assertFalse(CastManager.instance().connected);
        assertNull(CastManager.instance().mediaUrl);
    }

    @Test
    public void engineStopsOnClose() {
        spark = TestEnv.start();
        // Message 9990 stops the engine service.
        Spark.handler.sendEmptyMessage(9990);
        TestEnv.idle();
        assertEquals(TVService.class.getName(),
                shadowOf(spark).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void updateCheckBehindSignIn() throws Exception {
        TestEnv.serve(server, "update.json", "{\"version\":\"2.0\"}");
        TestEnv.signIn(server);
        UpdateChecker.updateInfo = null;
        spark = TestEnv.start();
        // Starting alone sends no update request; the check is behind the signed-in start.
        assertFalse(requested("/update.json"));
        // A leftover cache entry is stored before 15. The check must remove its file.
        Spark.cacheStore.storage.put("old", "[]", 60);
        Spark.handler.sendEmptyMessage(15);
        // 60 means an update was read (version 2.0, fetched by POST). 61 follows both an
        // unreadable body sent via 651 and a missing file sent via 50.
        assertTrue(watch(5000, 60, 60, 61).contains(60));
        assertEquals("2.0", UpdateChecker.updateInfo.version);
        assertFalse(Spark.cacheStore.storage.fileFor("old").exists());
        assertTrue(server.requests.stream().anyMatch(r -> r.method.equals("POST") && r.path.equals("/update.json")));
        TestEnv.serve(server, "update.json", "not json");
        Spark.handler.sendEmptyMessage(651);
        assertTrue(watch(5000, 61, 60, 61).contains(61));
        new File(server.folder, "update.json").delete();
        Spark.handler.sendEmptyMessage(50);
        assertTrue(watch(5000, 61, 60, 61).contains(61));
    }

    @Test
    public void noUpdateCheckWithoutSignIn() {
        spark = TestEnv.start();
        Spark.handler.sendEmptyMessage(50);
        // Without sign-in, message 50 queues neither 60 nor 61 within a second and sends no update
        // request.
        Set<Integer> seen = watch(1000, 60, 60, 61);
        assertTrue(seen.isEmpty());
        assertTrue(server.requests.stream().noneMatch(r -> r.path.equals("/update.json")));
    }

    @Test
    public void channelListIsCachedWithExpiryHeader() throws Exception {
        TestEnv.serve(server, "channels.json", "[]");
        TestEnv.signIn(server);
        spark = TestEnv.start();
        Spark.handler.sendEmptyMessage(15);
        assertTrue(watch(5000, 20, 20, 21).contains(20));
        // The channel list is saved under fileFor("") as a header and the body. The header is
        // digits, then -1800, then a space, then the list text "[]".
        File file = Spark.cacheStore.storage.fileFor("");
        assertTrue(TestEnv.waitFor(file::exists));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.matches("\\d+-1800 \\[\\]"));
        // With the server stopped, loadChannels still gives 20 from the cached file.
        server.stop();
        Spark.loadChannels(spark);
        assertTrue(watch(5000, 20, 20, 21).contains(20));
        // A header of 1-1 is taken as stale: loading ends in 21 and the file is deleted.
        Files.write(file.toPath(), "1-1 []".getBytes(StandardCharsets.UTF_8));
        Spark.loadChannels(spark);
        assertTrue(watch(5000, 21, 20, 21).contains(21));
        assertFalse(file.exists());
        // no header: the whole text is the list (cut after its first space it would not parse: 21)
        Files.write(file.toPath(), "[ ]".getBytes(StandardCharsets.UTF_8));
        Spark.loadChannels(spark);
        assertTrue(watch(5000, 20, 20, 21).contains(20));
    }
}
