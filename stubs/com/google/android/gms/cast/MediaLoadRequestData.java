// Stand-in for the Cast SDK MediaLoadRequestData: the media, autoplay flag, start position and rate of one load
// (the SDK's 12-argument constructor).
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    public final MediaInfo mediaInfo;
    public final Boolean autoplay;
    public final long position;
    public final double playbackRate;

    /**
     * Keeps only media, autoplay, position and rate; the SDK's class keeps every argument.
     */
    public MediaLoadRequestData(MediaInfo mediaInfo, Object queueData, Boolean autoplay, long position,
            double playbackRate, long[] activeTrackIds, Object customData, String credentials,
            String credentialsType, String atvCredentials, String atvCredentialsType, long requestId) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.position = position;
        this.playbackRate = playbackRate;
    }
}
