/*
 * Pauses local playback and hands the current media to a connected Cast receiver. Playback is
 * paused either through the play/pause button or directly on the player. The task then works
 * through the shared CastManager singleton, filling its cached session and remote client when they
 * are null and ending quietly if either is still missing. For live content it first sets the
 * title, subtitle, position and duration. It then builds metadata, a content URL, a MediaInfo and
 * a load request, and sends them through the remote client, which must happen on the main thread.
 */
package app.playback;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.MediaLoadTask;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.CastManager;

import channel.ChannelManager;
import app.text.Strings;

public final class CastLoadTask implements Runnable {
    public final SparkEventHandler controller;

    public CastLoadTask(SparkEventHandler controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        SparkEventHandler controller = this.controller;
        // When the player should not be paused directly and it is playing, the pause goes through
        // a button click, the same path a user press takes; in every other case the player is
        // paused directly.
        if (!controller.spark.shouldPauseDirectly()) {
            Spark spark = controller.spark;
            if (spark.player.isPlaying()) {
                spark.playPauseButton.performClick();
            } else {
                spark.player.pause();
            }
        } else {
            controller.spark.player.pause();
        }
        CastManager instance = CastManager.instance();
        if (instance.connected) {
           boolean connected = true;
            if (!instance.connected) {
                connected = false;
            }
            if (connected) {
                boolean hasSession = true;
                // The session is looked up from the session manager only when none is cached, and
                // the result is stored on CastManager for later tasks.
                if (instance.session == null) {
                    instance.session = instance.sessionProvider.getSessionManager().getCurrentCastSession();
                    if (instance.session == null) {
                        hasSession = false;
                    }
                }
                if (hasSession && instance.connected) {
                    boolean hasClient = true;
                    // The remote media client is cached the same lazy way; without a client no
                    // request can be sent.
                    if (instance.remoteClient == null) {
                        RemoteMediaClient client = instance.session.getRemoteMediaClient();
                        instance.remoteClient = client;
                        if (client == null) {
                            hasClient = false;
                        }
                    }
                    // An empty mediaUrl means there is nothing to cast, so the task ends after
                    // pausing.
                    if (hasClient && !TextUtils.isEmpty(instance.mediaUrl)) {
                        // For live content the title becomes the current channel's name and the
                        // subtitle the on-screen program title, with position and duration both
                        // set to 0.
                        if (controller.spark.videoType == Constants.VIDEO_TYPE.BSLIVE) {
                            String channelName = ChannelManager.getInstance().currentChannel.getName().getInit().toString();
                            String programTitle = controller.spark.titleView.getText().toString();
                            controller.spark.getClass();
                            Spark.prepareCast();
                            CastManager.instance().mediaTitle = channelName;
                            CastManager.instance().mediaSubtitle = programTitle;
                            CastManager.instance().getClass();
                            CastManager.instance().streamDuration = 0L;
                            CastManager.instance().streamPosition = 0L;
                        }
                        CastManager instance2 = CastManager.instance();
                        if (instance2.connected) {
                            // Media type 1 is the Cast SDK's movie metadata type.
                            com.google.android.gms.cast.MediaMetadata mediaMetadata = new com.google.android.gms.cast.MediaMetadata(1);
                            if (instance2.mediaSubtitle != null) {
                                String k = Strings.decode("", "");
                                String str = instance2.mediaSubtitle;
                                // The key's allowed type is checked before the string goes
                                // straight into the metadata bundle; a null subtitle or title is
                                // simply left out.
                                MediaMetadata.throwIfWrongType(1, k);
                                mediaMetadata.bundle.putString(k, str);
                            }
                            if (instance2.mediaTitle != null) {
                                String k2 = Strings.decode("", "");
                                String str2 = instance2.mediaTitle;
                                MediaMetadata.throwIfWrongType(1, k2);
                                mediaMetadata.bundle.putString(k2, str2);
                            }
                            String contentUrl;
                            // URLs containing the decoded marker get their host replaced with this
                            // device's IPv4 address; all other URLs are sent unchanged.
                            if (instance2.mediaUrl.contains(Strings.decode("", ""))) {
                                String mediaUrl = instance2.mediaUrl;
                                // First non-loopback IPv4 address of this device
                                String hostAddress = null;
                                try {
                                    search:
                                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                                        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                                            // Loopback addresses and any address whose text
                                            // contains a colon, which rules out IPv6, are skipped,
                                            // and the labeled break stops both loops at the first
                                            // match.
                                            if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') == -1) {
                                                hostAddress = address.getHostAddress();
                                                break search;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Uri parse = Uri.parse(mediaUrl);
                                // The new authority is the formatted host, a decoded separator and
                                // the original port, so a URL on port 8080 keeps 8080 with only
                                // the host swapped; Uri.getPort() gives -1 when the URL has no
                                // port.
                                contentUrl = parse.buildUpon().encodedAuthority(Formatter.hostPrefix(hostAddress).append(Strings.decode("", "")).append(parse.getPort()).toString()).build().toString();
                            } else {
                                contentUrl = instance2.mediaUrl;
                            }
                            Strings.decode("", "");
                            String contentType = Strings.decode("", "");
                            long duration = instance2.streamDuration;
                            // -1 is the only negative duration allowed: -5, for example, throws,
                            // while the 0 set for live content passes.
                            if (duration < 0 && duration != -1) {
                                throw new IllegalArgumentException("Invalid stream duration");
                            }
                            com.google.android.gms.cast.MediaInfo mediaInfo = new MediaInfo(contentUrl, 1, contentType, mediaMetadata, duration, null, null, null, null, null, null, null, -1L, null, null, null, null);
                            RemoteMediaClient remoteClient = instance2.remoteClient;
                            // The load request turns autoplay on and starts at streamPosition
                            // milliseconds at the normal rate of 1.0.
                            com.google.android.gms.cast.MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData(mediaInfo, null, Boolean.TRUE, instance2.streamPosition, 1.0d, null, null, Strings.decode("", ""), null, Strings.decode("", ""), null, 0L);
                            remoteClient.getClass();
                            // The Cast client must be used from the main thread, and this check
                            // throws on any other thread.
                            Preconditions.checkMainThread("Must be called from the main thread.");
                            // A disconnected client is never sent the request; failNotConnected
                            // handles that case instead.
                            if (remoteClient.isConnected()) {
                                RemoteMediaClient.sendRequest(new MediaLoadTask(remoteClient, mediaLoadRequestData, 1));
                            } else {
                                RemoteMediaClient.failNotConnected();
                            }
                        }
                    }
                }
            }
        }
    }
}
