package app.playback;

/** The listener PlaybackProgress is made with (it calls nothing on it). */
public final class SparkHandler {
}
