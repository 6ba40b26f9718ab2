/*
 * Robolectric tests play media through the app's player from a LocalServer; the served text bodies
 * give a duration and text and audio tracks, which the assertions then find in the player. setUp
 * starts the server, sets the static player and track modes, and finishes the shared
 * ChannelManager before Spark starts, so no playlist or channel carries over. play() posts handler
 * message 80 with a URL and can wait for the first frame. playlist() seeds the manager with two
 * episodes. Each test then checks one rule: menus, live subtitle choice, episode end, errors, the
 * next hint, seek clamping, fallback and completion.
 */
package app.playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.recyclerview.widget.RecyclerView;

import channel.ChannelManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.VodMenu;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import testutil.TestEnv;

/** Playback: player listeners through message 80 and the local server, then the menu / error / seek rules. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    LocalServer server;
    Spark spark;
    ChannelManager manager = ChannelManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Both modes are static and outlive a test, so they are set to 1 every time;
        // fallbackReplaysOnVideoViewInMode0 switches to 0 and sets 1 back.
        Spark.playerMode = 1;
        Spark.trackMode = 1;
        manager.finish();
        spark = TestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Serves the body under the name and returns its absolute URL on the local server.
     */
    String media(String name, String body) throws Exception {
        TestEnv.serve(server, name, body);
        return server.url("/" + name);
    }

    /**
     * Message 80 carries the URL in its data bundle. waitReady blocks until the first-frame flag
     * is set, so assertions run against a prepared player; staticNotFoundShowsTrimmedError passes
     * false because nothing will render.
     */
    void play(String url, boolean waitReady) {
        Message message = Message.obtain();
        message.what = 80;
        Bundle bundle = new Bundle();
        bundle.putString("", url);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
        if (waitReady) {
            assertTrue(TestEnv.waitFor(() -> spark.firstFrameRendered));
        }
    }

    /**
     * No address is set here; playlist() sets it only on the entry that gets played.
     */
    static ChannelBean.SourcesBean source(int id, int season, String title) {
        ChannelBean.SourcesBean source = new ChannelBean.SourcesBean();
        source.setId(id);
        source.setSeason(season);
        source.setSubTitle(title);
        return source;
    }

    /** A playlist at position whose entry there has the address url (the one 80 plays). */
    void playlist(int position, String url) {
        // Two season-1 episodes, E1 and E2. Only the entry at position receives url, which matches
        // what message 80 plays, so episodeEndPlaysTheNext can see index 0 as current before the
        // move to 1.
        manager.items = new ArrayList(Arrays.asList(source(1, 1, "E1"), source(2, 1, "E2")));
        ((ChannelBean.SourcesBean) manager.items.get(position)).setAddress(url);
        manager.title = "T";
        manager.position = position;
    }

    @Test
    public void playFetchesUrlAndFirstFrameHidesLoading() throws Exception {
        // The test expects a request for /a.txt on the server, the URL kept as fallbackUrl, the
        // STATIC type and a hidden loading view.
        String url = media("a.txt", "duration:30");
        play(url, true);
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/a.txt")));
        assertEquals(url, spark.fallbackUrl);
        assertEquals(Constants.VIDEO_TYPE.STATIC, spark.videoType);
        assertTrue(spark.firstFrameRendered);
        assertEquals(View.GONE, spark.loadingView.getVisibility());
    }

    View row(RecyclerView list, int i) {
        // Idling first lets the RecyclerView lay out its rows; otherwise
        // findViewHolderForAdapterPosition returns null.
        TestEnv.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row of player menu m (0 sources, 1 audio, 2 subtitles, 3 quality, 4 speed), then row r of its list. */
    void pick(int m, int r) {
        row(spark.menuListView, m).performClick();
        row(spark.detailListView, r).performClick();
        TestEnv.idle();
    }

    /**
     * Returns null when the renderer has no override, which the tests read as "Off" or automatic.
     */
    DefaultTrackSelector.SelectionOverride override(int renderer) {
        return spark.trackSelector.getParameters()
                .getSelectionOverride(renderer, spark.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer));
    }

    /** Player menus: the list shows with the controls; each menu's rows change the player's tracks or speed. */
    @Test
    public void playerMenusChangeThePlayer() throws Exception {
        // Two text and two audio tracks. Subtitle index 2 is the "Off" row after en and fr until a
        // track is chosen.
        String url = media("t.txt", "text:en\ntext:fr\naudio:en\naudio:de\nduration:30");
        play(url, true);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
        assertEquals(View.VISIBLE, spark.menuListView.getVisibility());
        assertTrue(row(spark.menuListView, 2).requestFocus());
        assertEquals(2, spark.state.subtitleIndex);   // "Off" until one is chosen
        assertTrue(((VodMenu) spark.state.vodMenus.get(1)).enable);

        // Subtitle row 1 is fr, so renderer 2 is overridden to group 1. Row 2 ("Off") removes the
        // override. Audio row 1 selects de. Quality row 0 pins the video group. Quality row 1
        // clears it.
        pick(2, 1);
        assertEquals(1, override(2).groupIndex);      // text renderer: fr
        pick(2, 2);
        assertNull(override(2));                      // Off
        pick(1, 1);
        assertEquals(1, override(1).groupIndex);      // audio: de
        pick(3, 0);
        assertEquals(0, override(0).groupIndex);      // the video track
        pick(3, 1);
        assertNull(override(0));                      // automatic
        // Speed row 3 is 2x: one second of looper time must move the position by 2 * 1000 = 2000
        // ms.
        pick(4, 3);                                   // speed 2
        long at = spark.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(at + 2000, spark.player.getCurrentPosition());
    }

    @Test
    public void liveSubtitleFollowsSavedLanguageIgnoringCase() throws Exception {
        ChannelBean channel = new ChannelBean();
        channel.setChid(7);
        manager.currentChannel = channel;
        // The saved language for chid "7" is uppercase "FR", yet the fr track must be picked:
        // subtitle index 1 and group 1. The live list holds three entries for two tracks.
        manager.subtitleLanguages.put("7", "FR");
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        spark.state.tracksPending = true;
        spark.openUrl(media("live.txt", "text:en\ntext:fr"));
        assertTrue(TestEnv.waitFor(() -> spark.firstFrameRendered));
        assertEquals(3, spark.state.liveSubtitles.size());
        assertEquals(1, spark.state.subtitleIndex);
        assertEquals(1, override(2).groupIndex);
    }

    @Test
    public void episodeEndPlaysTheNext() throws Exception {
        // A one-second episode: two seconds of looper time let it end, so the manager moves from
        // position 0 to 1 and the second entry becomes the current item.
        String url = media("e1.txt", "duration:1");
        playlist(0, url);
        play(url, true);
        assertSame(manager.items.get(0), spark.currentItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, manager.position);
        assertSame(manager.items.get(1), spark.currentItem);
    }

    @Test
    public void staticNotFoundShowsTrimmedError() {
        // Nothing is served at this path, and the error text must read " Source error" exactly,
        // leading space included.
        play(server.url("/missing.txt"), false);
        assertTrue(TestEnv.waitFor(() -> spark.errorText.getVisibility() == View.VISIBLE));
        assertEquals(" Source error", spark.errorText.getText().toString());
    }

    @Test
    public void nextHintShowsInTheLast20Seconds() throws Exception {
        // Length 110 s. At 80 s, 30 s remain and the hint stays hidden. At 100 s, 10 s remain,
        // inside the last 20, and it shows. progressUpdater is run directly, not waited for.
        String url = media("l.txt", "duration:110");
        playlist(0, url);
        play(url, true);
        spark.player.seekTo(80000);
        spark.progressUpdater.run();
        assertEquals(View.GONE, spark.hintView.getVisibility());
        spark.player.seekTo(100000);
        spark.progressUpdater.run();
        assertEquals(View.VISIBLE, spark.hintView.getVisibility());
    }

    @Test
    public void seekClampsAtZeroAndLabelHidesWhenNarrow() throws Exception {
        play(media("a.txt", "duration:30"), true);
        spark.player.seekTo(5000);
        // From 5000, message 93 with arg1 -100 must clamp the position at 0 rather than go
        // negative.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(93, -100, 0));
        TestEnv.idle();
        assertEquals(0, spark.player.getCurrentPosition());

        // At progress 1000 the seek label is hidden in a 50-pixel-wide layout and shown at 100
        // pixels.
        spark.seekTimeView.layout(0, 0, 50, 20);
        spark.progressTracker.updateProgress(1000);
        assertEquals(View.INVISIBLE, spark.seekTimeView.getVisibility());
        spark.seekTimeView.layout(0, 0, 100, 20);
        spark.progressTracker.updateProgress(1000);
        assertEquals(View.VISIBLE, spark.seekTimeView.getVisibility());
    }

    @Test
    public void fallbackReplaysOnVideoViewInMode0() throws Exception {
        Spark.playerMode = 0;
        String url = media("a.txt", "duration:30");
        spark.fallbackUrl = url;
        // In mode 0, message 84 replays fallbackUrl on the VideoView. The mode is set back to 1
        // before the assertions so a failing assertion cannot leave it at 0 for later tests.
        Spark.handler.sendEmptyMessage(84);
        TestEnv.idle();
        Spark.playerMode = 1;
        assertEquals(url, shadowOf(spark.videoView).getVideoPath());
        assertTrue(spark.videoView.isPlaying());
    }

    @Test
    public void vodCompletionAtPlaylistEndFinishes() {
        // Position 1 is the last of two entries, so message 99 on a STATIC video ends the
        // playlist: the manager's items become null and the overlay shows.
        playlist(1, null);
        spark.videoType = Constants.VIDEO_TYPE.STATIC;
        Spark.handler.sendEmptyMessage(99);
        TestEnv.idle();
        assertNull(manager.items);
        assertEquals(View.VISIBLE, spark.overlayView.getVisibility());
    }

    @Test
    public void rendererErrorShowsErrorOtherErrorsSetWatchdog() {
        // On a live stream, a source error keeps the error text hidden and moves lastActiveTime at
        // least 4000 ms ahead; a renderer error shows the text.
        PlaybackListener listener = new PlaybackListener(spark);
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        long before = System.currentTimeMillis();
        listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, "s", null, 0));
        assertEquals(View.GONE, spark.errorText.getVisibility());
        assertTrue(spark.lastActiveTime >= before + 4000);
        listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_RENDERER, "r", null, 0));
        assertEquals(View.VISIBLE, spark.errorText.getVisibility());
    }

    @Test
    public void sourceMenuShowsSeasonsOnlyWhenMoreThanOne() {
        ChannelBean item = new ChannelBean();
        // Seasons 1, 1, 2. With one season menu, all three sources are listed and the season list
        // is gone. With two season menus, the list shows and only season 1's two sources are
        // listed.
        item.setSources(Arrays.asList(source(1, 1, "a"), source(2, 1, "b"), source(3, 2, "c")));
        spark.state.currentItem = item;
        spark.state.seasons.clear();
        spark.state.seasons.add(new SeasonMenu("1", false));
        row(spark.menuListView, 0).performClick();
        assertEquals(View.GONE, spark.seasonListView.getVisibility());
        assertEquals(3, spark.state.sources.size());

        spark.state.seasons.add(new SeasonMenu("2", false));
        row(spark.menuListView, 0).performClick();
        assertEquals(View.VISIBLE, spark.seasonListView.getVisibility());
        assertEquals(2, spark.state.sources.size());
    }
}
