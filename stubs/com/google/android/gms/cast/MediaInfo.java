// Stand-in for the Cast SDK MediaInfo: keeps what the load request carries (the SDK's 17-argument constructor).
package com.google.android.gms.cast;

public class MediaInfo {
    public final String url;
    public final int streamType;
    public final String contentType;
    public final MediaMetadata metadata;
    public final long duration;

    /**
     * Keeps only five of the arguments; the SDK's MediaInfo keeps all of them.
     */
    public MediaInfo(String url, int streamType, String contentType, MediaMetadata metadata, long duration,
            Object tracks, Object textTrackStyle, String customDataJson, Object adBreaks, Object adBreakClips,
            String entity, Object vastAds, long startAbsoluteTime, String contentUrl, String hlsSegmentFormat,
            String hlsVideoSegmentFormat, Object customData) {
        this.url = url;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
        this.duration = duration;
    }
}
