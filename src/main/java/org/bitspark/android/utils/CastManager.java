/*
 * Process-wide holder for the cast connection state, session, provider and remote client, plus the
 * URL, title, subtitle, duration and position of the media to send. Callers read and write the
 * public fields directly.
 */
package org.bitspark.android.utils;

/** The cast connection and the media it is to load. */
public final class CastManager {
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final CastManager INSTANCE = new CastManager();
    public boolean connected;
    public com.google.android.gms.cast.framework.CastSession session;
    public com.google.android.gms.cast.framework.CastContext sessionProvider = new com.google.android.gms.cast.framework.CastContext();
    public com.google.android.gms.cast.framework.media.RemoteMediaClient remoteClient;
    public String mediaUrl;
    public String mediaTitle;
    public String mediaSubtitle;
    public long streamDuration;
    public long streamPosition;

    public static CastManager instance() {
        return INSTANCE;
    }
}
