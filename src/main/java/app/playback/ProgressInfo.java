package app.playback;

/** Bytes the player has read (totalBytes) and the last speed sample DelayedUiTask took from them. */
public final class ProgressInfo {
    public long lastSampleTime;
    public long totalBytes;
    public long lastBytes;

    /** The player read count more bytes. */
    public synchronized void onBytesRead(long count) {
        totalBytes += count;
    }
}
