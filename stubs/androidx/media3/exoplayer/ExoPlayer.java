// Stand-in for media3's ExoPlayer (built by ExoPlayer.Builder). prepare() really opens the media item's url on a
// background thread; failure (transport, HTTP >= 400) → onPlayerError with a TYPE_SOURCE ExoPlaybackException.
// Otherwise the body is read as a small track description, one entry a line (other lines are media data):
//   text:<language>[:<label>]   subtitle track     audio:<language>[:<label>]   audio track
//   duration:<seconds>          media length (none = live: never ends)
// Then on the main looper: tracks to the track selector (renderers video, audio, text), onTimelineChanged,
// onTracksChanged, READY, onIsPlayingChanged, onRenderedFirstFrame. The position runs on the uptime clock
// (Robolectric's) at the playback speed; ENDED is reported at the duration.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer implements Player {
    private static final int[] RENDERERS = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final MappingTrackSelector selector;
    private final Runnable endTask = () -> change(STATE_ENDED, this.playWhenReady, this.duration);
    private MediaItem item;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private long duration = C.TIME_UNSET;
    private long basePosition;
    private long baseTime;
    private int generation;

    public static final class Builder {
        private final Context context;
        private MappingTrackSelector trackSelector;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrackSelector(MappingTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(trackSelector != null ? trackSelector : new DefaultTrackSelector(context));
        }
    }

    ExoPlayer(MappingTrackSelector selector) {
        this.selector = selector;
    }

    /** Told the bytes each load read (onBandwidthEstimate). */
    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem item) {
        // The item is only stored, so the loaded media plays on until prepare(); the library loads
        // the new item at once when the player is already prepared.
        this.item = item;
    }

    public void prepare() {
        // Without an item the state stays IDLE; the library moves to ENDED when prepared with an
        // empty playlist.
        if (item == null) {
            return;
        }
        // Every call reloads from position 0, even in BUFFERING or READY, where the library
        // ignores prepare() unless the player is IDLE; the new generation makes posts from older
        // loads do nothing.
        final int gen = ++generation;
        final String url = item.uri;
        duration = C.TIME_UNSET;
        change(STATE_BUFFERING, playWhenReady, 0);
        new Thread(() -> load(gen, url)).start();
    }

    private void load(int gen, String url) {
        List<TrackGroup>[] groups = new List[] {new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
        groups[0].add(new TrackGroup(C.TRACK_TYPE_VIDEO, new Format(null, null)));
        long length = C.TIME_UNSET;
        long loaded = 0;
        long start = SystemClock.elapsedRealtime();
        try {
            URLConnection connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new IOException("Response code: " + code);
                }
            }
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    loaded += line.getBytes(StandardCharsets.UTF_8).length + 1;
                    String[] p = line.trim().split(":", 3);
                    int renderer = p[0].equals("text") ? 2 : p[0].equals("audio") ? 1 : 0;
                    if (renderer > 0 && p.length > 1) {
                        Format format = new Format(p.length > 2 ? p[2] : p[1], p[1]);
                        groups[renderer].add(new TrackGroup(RENDERERS[renderer], format));
                    } else if (p[0].equals("duration") && p.length > 1) {
                        length = (long) (Double.parseDouble(p[1]) * 1000);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            IOException cause = e instanceof IOException ? (IOException) e : new IOException(e);
            ExoPlaybackException error = ExoPlaybackException.createForSource(cause, 2001);
            main.post(() -> {
                if (gen == generation) {
                    change(STATE_IDLE, playWhenReady, 0);
                    each(l -> l.onPlayerError(error));
                }
            });
            return;
        }
        long mediaLength = length;
        long bytes = loaded;
        int loadMs = (int) (SystemClock.elapsedRealtime() - start);
        main.post(() -> {
            if (gen != generation) {
                return;
            }
            for (AnalyticsListener l : analyticsListeners) {
                // The estimate is this one load's bytes over its time, in bits per second, where
                // the library reports its bandwidth meter's running estimate.
                l.onBandwidthEstimate(new AnalyticsListener.EventTime(SystemClock.elapsedRealtime()), loadMs, bytes,
                        bytes * 8000 / Math.max(1, loadMs));
            }
            TrackGroupArray[] arrays = new TrackGroupArray[RENDERERS.length];
            List<TrackGroup> all = new ArrayList<>();
            for (int i = 0; i < arrays.length; i++) {
                arrays[i] = new TrackGroupArray(groups[i].toArray(new TrackGroup[0]));
                all.addAll(groups[i]);
            }
            selector.setMappedTrackInfo(new MappingTrackSelector.MappedTrackInfo(RENDERERS, arrays));
            duration = mediaLength;
            each(l -> l.onTimelineChanged(Timeline.EMPTY, 1));
            each(l -> l.onTracksChanged(new Tracks(all)));
            change(STATE_READY, playWhenReady, basePosition);
            each(l -> l.onRenderedFirstFrame());
        });
    }

    private void each(java.util.function.Consumer<Listener> call) {
        listeners.forEach(call);
    }

    /** Moves to a state / play flag / position and reports what changed. */
    private void change(int newState, boolean newPlayWhenReady, long position) {
        boolean wasPlaying = isPlaying();
        int oldState = state;
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        state = newState;
        playWhenReady = newPlayWhenReady;
        main.removeCallbacks(endTask);
        if (isPlaying() && duration != C.TIME_UNSET) {
            main.postDelayed(endTask, Math.max(0, (long) ((duration - position) / speed)));
        }
        if (oldState != newState) {
            each(l -> l.onPlaybackStateChanged(newState));
        }
        if (wasPlaying != isPlaying()) {
            each(l -> l.onIsPlayingChanged(isPlaying()));
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean play) {
        change(state, play, getCurrentPosition());
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void stop() {
        generation++;
        change(STATE_IDLE, playWhenReady, getCurrentPosition());
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long position = basePosition + (isPlaying() ? (long) ((SystemClock.uptimeMillis() - baseTime) * speed) : 0);
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    /** The whole media is read at prepare: all of it is buffered once its length is known. */
    public int getBufferedPercentage() {
        return duration == C.TIME_UNSET ? 0 : 100;
    }

    public void seekTo(long positionMs) {
        long target = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        // From ENDED this goes straight to READY, without the BUFFERING step the library reports;
        // for example, seekTo(5000) with a 3000 duration clamps the target to 3000.
        change(state == STATE_ENDED ? STATE_READY : state, playWhenReady, target);
    }

    public void setPlaybackSpeed(float newSpeed) {
        long position = getCurrentPosition();
        speed = newSpeed;
        change(state, playWhenReady, position);
    }
}
