// Stand-in for media3 AnalyticsListener: only the bandwidth sample (bytes the player loaded); callbacks optional.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    /**
     * Only realtimeMs is kept; media3's EventTime also carries the timeline and playback
     * positions.
     */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
            long bitrateEstimate) {
    }
}
