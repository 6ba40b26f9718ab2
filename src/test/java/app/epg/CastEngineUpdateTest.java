package app.epg;

import static app.epg.AuthManagerTest.watch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.playback.SparkEventHandler;
import channel.ChannelManager;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;
import com.tvbus.engine.TVService;
import io.binstream.libtvcar.Libtvcar;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.CastManager;
import org.bitspark.android.utils.SessionManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.LocalServer;
import testutil.TestEnv;

/** Cast load, engine events, engine stop, update check, channel-list response cache. */
@RunWith(RobolectricTestRunner.class)
public class CastEngineUpdateTest {
    LocalServer server;
    Spark spark;
    r4.f device;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void startWithCast(boolean connected, String url) {
        spark = TestEnv.start();
        CastManager cast = CastManager.instance();
        device = new r4.f();
        cast.sessionProvider.a().current = new CastSession(device);
        cast.session = null;
        cast.remoteClient = null;
        cast.connected = connected;
        cast.mediaUrl = url;
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        ChannelBean channel = new ChannelBean();
        channel.setName(new ChannelBean.NameBean());
        channel.getName().setInit("News");
        ChannelManager.getInstance().currentChannel = channel;
        spark.titleView.setText("Evening");
        spark.player.setPlayWhenReady(true);
        spark.onCastSessionReady();
        TestEnv.idle();
    }

    @Test
    public void castLoadsTheLiveStream() {
        startWithCast(true, "http://10.9.8.7:8080/live/1.m3u8");
        assertEquals(1, device.loaded.size());
        MediaLoadRequestData request = device.loaded.get(0);
        assertEquals(Boolean.TRUE, request.autoplay);
        assertEquals(0, request.position);
        assertEquals(0, request.mediaInfo.duration);
        String url = request.mediaInfo.url;
        assertTrue(url, url.startsWith("http://") && url.endsWith("8080/live/1.m3u8") && !url.contains("10.9.8.7"));
        // title and subtitle go under the same hidden key: the title, put last, stays
        assertEquals("News", request.mediaInfo.metadata.b.getString(""));
        assertFalse(spark.player.getPlayWhenReady());
    }

    @Test
    public void castWithoutConnectionOrUrlOnlyPauses() {
        startWithCast(false, "http://10.9.8.7:8080/x");
        assertEquals(0, device.loaded.size());
        assertFalse(spark.player.getPlayWhenReady());
        CastManager.instance().connected = true;
        CastManager.instance().mediaUrl = "";
        spark.onCastSessionReady();
        TestEnv.idle();
        assertEquals(0, device.loaded.size());
    }

    @Test
    public void engineEvents() {
        ChannelGroups.channels = null;
        spark = TestEnv.start();
        TVListener engine = TVCore.getInstance().listener;
        assertTrue(engine instanceof SparkEventHandler);
        engine.onInfo("{\"\":\"stats\"}");
        assertTrue(Spark.handler.hasMessages(71) && Spark.handler.hasMessages(201));
        TestEnv.idle();
        engine.onInfo("{}");
        assertFalse(Spark.handler.hasMessages(71));
        TestEnv.idle();
        Spark.waitingForPrepare = true;
        engine.onPrepared("{\"\":\"http://127.0.0.1:8902/a.ts\"}");
        assertTrue(Spark.handler.hasMessages(81));
        assertFalse(Spark.waitingForPrepare);
        TestEnv.idle();
        assertEquals("http://127.0.0.1:8902/a.ts", spark.fallbackUrl);
        SessionManager.getInstance().active = true;
        boolean[] resumed = {false};
        SessionManager.getInstance().callback = () -> resumed[0] = true;
        engine.onPrepared("{\"\":\"http://127.0.0.1:8902/b.ts\"}");
        assertTrue(resumed[0]);
        assertFalse(Spark.handler.hasMessages(81));
        SessionManager.getInstance().active = false;
        engine.onStart("{}");
        engine.onStop("{}");
        engine.onInited("{}");
        engine.onQuit("{}");
        TestEnv.idle();
    }

    @Test
    public void engineStopsOnClose() {
        spark = TestEnv.start();
        int released = Libtvcar.released;
        Spark.handler.sendEmptyMessage(9990);
        TestEnv.idle();
        assertEquals(TVService.class.getName(),
                shadowOf(spark).getNextStoppedService().getComponent().getClassName());
        assertEquals(released + 1, Libtvcar.released);
    }

    @Test
    public void updateCheckBehindSignIn() throws Exception {
        TestEnv.serve(server, "update.json", "{\"version\":\"2.0\"}");
        TestEnv.signIn(server);
        UpdateChecker.updateInfo = null;
        spark = TestEnv.start();
        assertTrue(TestEnv.waitFor(() -> UpdateChecker.updateInfo != null));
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
        File file = Spark.cacheStore.storage.fileFor("");
        assertTrue(TestEnv.waitFor(file::exists));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.matches("\\d+-1800 \\[\\]"));
        server.stop();
        Spark.loadChannels(spark);
        assertTrue(watch(5000, 20, 20, 21).contains(20));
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
