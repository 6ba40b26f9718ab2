/*
 * Counts the bytes the media3 player reports as loaded, for a speed readout; the sample fields are
 * kept by whoever reads them.
 */
package app.playback;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** Bytes the player has read (totalBytes) and the last speed sample DelayedUiTask took from them. */
public final class ProgressInfo implements AnalyticsListener {
    public long lastSampleTime;
    public long totalBytes;
    public long lastBytes;

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Adds each estimate's loaded bytes, so totalBytes only grows while this listener is
        // attached; nothing here resets it.
        totalBytes += totalBytesLoaded;
    }
}
