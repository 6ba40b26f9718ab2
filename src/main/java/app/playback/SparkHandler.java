package app.playback;

/** The listener PlaybackProgress holds (none of its members are called). */
public final class SparkHandler {
}
