/*
 * Translates player events into updates on the shared Spark object. onTracksChanged builds the
 * subtitle, audio and quality menus while spark.state.tracksPending is set, picks the default
 * entries and stores a TrackSelectionAction in spark.pendingTrackSelection. onRenderedFirstFrame
 * later applies and clears it, so a selection takes effect only after a frame has been drawn.
 * onPlaybackStateChanged handles the end of non-live playback by trying the next item or
 * restarting, and it schedules a progress check. onPlayerError reports renderer failures and, for
 * STATIC videos, a shortened error message.
 */
package app.playback;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.MenuUtils;

import channel.ChannelManager;
import app.text.Strings;

public final class PlaybackListener implements Player.Listener {
    public final Spark spark;

    public PlaybackListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onRenderedFirstFrame() {
        // The position falls back to 0 when there is no playback item; it is used only for
        // logging.
        long currentPosition = spark.playbackItem != null ? spark.playbackItem.position : 0;
        Log.i(Strings.decode("", ""), Strings.decode("", "") + currentPosition);

        // onPlaybackStateChanged reads this flag so that it stops scheduling progress checks once
        // a frame has been shown.
        spark.firstFrameRendered = true;
        spark.lastActiveTime = System.currentTimeMillis();
        System.currentTimeMillis();

        if (Spark.reducedMode) {
            spark.applyScale(0.9f);
        }

        spark.loadingView.setVisibility(View.GONE);
        spark.onFirstFrame();

        // Apply the subtitle selection prepared in onTracksChanged
        if (spark.pendingTrackSelection != null) {
            // Type 0 is created for on-demand tracks and indexes vodSubtitles; any other type (1
            // is created for live tracks) indexes liveSubtitles.
            TrackSelectionAction action = spark.pendingTrackSelection;
            switch (action.type) {
                case 0:
                    action.spark.updateTrackMenu();
                    action.spark.selectTrack(action.index, action.spark.state.vodSubtitles);
                    break;
                default:
                    action.spark.updateTrackMenu();
                    action.spark.selectTrack(action.index, action.spark.state.liveSubtitles);
                    break;
            }
            // The action is cleared so it is applied only once; the next onTracksChanged pass may
            // prepare a new one.
            spark.pendingTrackSelection = null;
        }

        Log.i(Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        String tag = Strings.decode("", "");
        Log.i(tag, Strings.decode("", "") + reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.state.tracksPending + Strings.decode("", "") + spark.isLive());

        // Menus are rebuilt only while tracksPending is set, and each branch clears the flag only
        // once it has tracks to show, so an empty result is retried on the next track change.
        if (spark.state.tracksPending) {
            if (spark.isLive()) {
                // Live stream track handling
                liveTracks:
                {
                    // Live menus are built only when trackMode is 1; in any other mode
                    // liveSubtitles is left as it is, and the pending flag depends on what it
                    // already holds.
                    if (Spark.trackMode == 1) {
                        // Get current channel ID
                        ChannelBean currentChannel = ChannelManager.getInstance().currentChannel;
                        if (currentChannel == null) {
                            break liveTracks;
                        }

                        int chid = currentChannel.getChid();
                        // The value stored for the current channel, keyed by its chid as a string,
                        // is matched later against the close entry and the collected subtitle
                        // languages.
                        String closedCaptionChid = (String) ChannelManager.getInstance().subtitleLanguages.get(String.valueOf(chid));

                        // Clear previous subtitle tracks
                        spark.state.liveSubtitles.clear();
                        // Get media track selection information
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();

                        // If media information is not ready, skip
                        if (mappedTrackInfo == null) {
                            // liveSubtitles was already cleared, so it stays empty here;
                            // tracksPending therefore stays set and the next track change tries
                            // again.
                            break liveTracks;
                        }

                        // Iterate through renderers
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                            // Determine track type
                            switch (mappedTrackInfo.getRendererType(rendererIndex)) {
                                case C.TRACK_TYPE_TEXT: // Text track (includes subtitles)
                                    Spark.collectTracks(rendererIndex, mappedTrackInfo, spark.state.liveSubtitles);
                                    break;
                            }
                        }

                        int closeLinkDefaultIndex = -1;
                        if (!spark.state.liveSubtitles.isEmpty()) {
                            String close = spark.getResources().getString(R.string.close);
                            // The close entry is appended last and only when at least one real
                            // subtitle track exists, so index size - 1 always means close.
                            SubtitleMenu closeLinkSubtitle = new SubtitleMenu(close, close, 0, 0, 0, false);
                            spark.state.liveSubtitles.add(closeLinkSubtitle);

                            // Try to find matching subtitle
                            if (!TextUtils.isEmpty(closedCaptionChid)) {
                                // The saved value selects close only when it equals both the
                                // appended entry's language and the close string resource.
                                if (closedCaptionChid.equals(closeLinkSubtitle.getLanguage())
                                        && closedCaptionChid.equals(spark.getString(R.string.close))) {
                                    // If it's the "close" option, select the last item
                                    spark.updateTrackMenu();
                                    closeLinkDefaultIndex = spark.state.liveSubtitles.size() - 1;
                                } else {
                                    // Try to match subtitle language
                                    for (int i = 0; i < spark.state.liveSubtitles.size(); i++) {
                                        // The comparison ignores case and the first match wins;
                                        // when nothing matches, the index stays -1 and the default
                                        // below applies.
                                        if (closedCaptionChid.equalsIgnoreCase(((SubtitleMenu) spark.state.liveSubtitles.get(i)).getLanguage())) {
                                            closeLinkDefaultIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // If no match is found, fall back to the default
                        if (!spark.state.liveSubtitles.isEmpty() && closeLinkDefaultIndex == -1) {
                            // Default to last item or use none label if specified
                            String noneLabel = SparkSettings.noneLabel;
                            // With tracks en and fr plus close the list has size 3, so an empty
                            // noneLabel selects index 2, the close entry; otherwise the entry
                            // whose title equals noneLabel is looked up.
                            if (TextUtils.isEmpty(noneLabel)) {
                                closeLinkDefaultIndex = spark.state.liveSubtitles.size() - 1;
                            } else {
                                closeLinkDefaultIndex = MenuUtils.indexOfTitle(spark.state.liveSubtitles, noneLabel);
                            }
                        }

                        // Update subtitle selection state
                        for (int i = 0; i < spark.state.liveSubtitles.size(); i++) {
                            ((SubtitleMenu) spark.state.liveSubtitles.get(i)).setSelected(i == closeLinkDefaultIndex);
                        }

                        // Save current subtitle selection
                        spark.state.subtitleIndex = closeLinkDefaultIndex;
                        // Type 1 makes onRenderedFirstFrame select from liveSubtitles with this
                        // index once the first frame is drawn.
                        spark.pendingTrackSelection = new TrackSelectionAction(spark, closeLinkDefaultIndex, 1);
                    }
                    Log.i(spark.tag, Strings.decode("", "") + spark.state.liveSubtitles.size());
                }
                // When no live subtitles were found, tracksPending stays set, so a later track
                // change rebuilds the list.
                if (!spark.state.liveSubtitles.isEmpty()) {
                    spark.state.tracksPending = false;
                }
            } else {
                // The flag is cleared first and set again below when the track info is missing or
                // no subtitle track is found.
                spark.state.tracksPending = false;
                spark.state.vodSubtitles.clear();
                spark.state.audioTracks.clear();

                vodTracks:
                {
                    boolean noSubtitleTracks;
                    if (Spark.trackMode == 1) {
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();

                        // If media information is not ready, try again on the next change
                        if (mappedTrackInfo == null) {
                            // The lists were just cleared, so the menus stay empty until a later
                            // call finds the mapped track info.
                            spark.state.tracksPending = true;
                            break vodTracks;
                        }

                        // Iterate through renderers
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {

                            // Determine track type
                            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                                Spark.collectTracks(rendererIndex, mappedTrackInfo, spark.state.vodSubtitles);
                            } else if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                                Spark.collectTracks(rendererIndex, mappedTrackInfo, spark.state.audioTracks);
                            } else if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                                // Video renderers feed the quality list instead of a menu list
                                // here.
                                spark.collectQualities(rendererIndex, mappedTrackInfo);
                            }
                        }
                        // Add "close" option for subtitles
                        noSubtitleTracks = spark.state.vodSubtitles.isEmpty();
                        // Close is offered only when at least one subtitle track exists; with no
                        // subtitle tracks the list stays empty.
                        if (!noSubtitleTracks) {
                            String none = spark.getResources().getString(R.string.close);
                            SubtitleMenu noneSubtitle = new SubtitleMenu(none, none, 0, 0, 0, false);
                            spark.state.vodSubtitles.add(noneSubtitle);
                        }

                        spark.subtitleAdapter.setItems(spark.state.vodSubtitles);
                        spark.audioAdapter.setItems(spark.state.audioTracks);

                        // Find default subtitle
                        String noneLabel = SparkSettings.noneLabel;
                        int defaultSubtitleIndex;
                        if (TextUtils.isEmpty(noneLabel)) {
                            // For an empty subtitle list this yields -1 (size 0 minus 1), so
                            // neither the state nor the adapter selects anything.
                            defaultSubtitleIndex = spark.state.vodSubtitles.size() - 1;
                        } else {
                            defaultSubtitleIndex = MenuUtils.indexOfTitle(spark.state.vodSubtitles, noneLabel);
                        }
                        spark.state.subtitleIndex = defaultSubtitleIndex;
                        spark.subtitleAdapter.selectedPosition = defaultSubtitleIndex;

                        // Find default audio track
                        int defaultAudioIndex = MenuUtils.indexOfTitle(spark.state.audioTracks, SparkSettings.current_title);
                        // The default audio entry is the one whose title equals
                        // SparkSettings.current_title.
                        spark.state.audioIndex = defaultAudioIndex;
                        spark.audioAdapter.selectedPosition = defaultAudioIndex;

                        // Apply the subtitle selection once the first frame is rendered
                        if (!noSubtitleTracks) {
                            // No action is queued without subtitle tracks, so onRenderedFirstFrame
                            // then has nothing to select.
                            spark.pendingTrackSelection = new TrackSelectionAction(spark, defaultSubtitleIndex, 0);
                        }
                    } else {
                        spark.subtitleAdapter.setItems(spark.state.vodSubtitles);
                        spark.audioAdapter.setItems(spark.state.audioTracks);
                        // In other track modes both lists stay empty after the clear above, and
                        // noSubtitleTracks is false so the pending flag is not set again.
                        noSubtitleTracks = false;
                    }

                    // Combined with the check after refreshMenu, the flag stays set only when both
                    // the subtitle and audio lists are empty; audio tracks alone clear it.
                    if (noSubtitleTracks) {
                        spark.state.tracksPending = true;
                    }
                    ((VodMenu) spark.state.vodMenus.get(2)).setEnable(!noSubtitleTracks && Spark.trackMode == 1);
                    ((VodMenu) spark.state.vodMenus.get(1)).setEnable(!(spark.state.audioTracks.isEmpty() || Spark.trackMode != 1));
                    Log.i(spark.tag, Strings.decode("", "") + spark.state.vodSubtitles.size());
                    Log.i(spark.tag, Strings.decode("", "") + spark.state.audioTracks.size());
                }
                // The menu is refreshed after the enable flags are set, so it shows the new state.
                spark.refreshMenu();
                if (!spark.state.audioTracks.isEmpty() || !spark.state.vodSubtitles.isEmpty()) {
                    spark.state.tracksPending = false;
                }
            }
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + state);
        if (state == Player.STATE_ENDED) {
            Log.i(Strings.decode("", ""), Strings.decode("", ""));

            // Ending playback counts as activity for every video type.
            spark.lastActiveTime = System.currentTimeMillis();
            // For live channels, don't execute playback retry
            if (spark.isLive()) {
                // Live streams are not restarted at their end; only the activity time is
                // refreshed.
                spark.lastActiveTime = System.currentTimeMillis();
            } else if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                    spark.videoType == Constants.VIDEO_TYPE.BSVOD ||
                    spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.videoType);
                spark.stopUpdates();
                spark.player.stop();
                // Reset playback state
                spark.resetPlayback();
                // When Spark.playNextItem returns true, the next item has taken over; otherwise
                // the same content is started again through startPlayback(true).
                if (Spark.playNextItem(spark, spark.currentItem)) {
                    return;
                }
                spark.startPlayback(true);
            }
        }
        // This runs on every reported state of these video types, not only on STATE_ENDED.
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK ||
                spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.resetPlayback();
        }
        if (spark.player.getPlayWhenReady()) {
            Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.isLive() + Strings.decode("", "") + spark.firstFrameRendered);
            // The check uses a 5000 delay and is scheduled only for non-live content that has not
            // yet drawn a frame and only outside reduced mode.
            if (!spark.isLive() && !spark.firstFrameRendered && !Spark.reducedMode) {
                // Start progress check task if not live
                spark.scheduleProgressCheck(5000);
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + isPlaying);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(PlaybackException e) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + e);
        Log.i(Strings.decode("", ""), Strings.decode("", "") + Arrays.toString(e.getStackTrace()));
        // As in onRenderedFirstFrame, a missing playback item is logged as position 0.
        long currentPosition = spark.playbackItem != null ? spark.playbackItem.position : 0;
        Log.i(Strings.decode("", ""), Strings.decode("", "") + currentPosition);
        // Renderer failures show error code 1 with a fixed message, and the STATIC shortening
        // below is skipped.
        if (((ExoPlaybackException) e).type == ExoPlaybackException.TYPE_RENDERER) {
            Spark.showError(1, Strings.decode("", ""));
        } else {
            String error = e.toString();
            if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                // The message is cut to its last colon-separated parts: for "x: y: timeout" the
                // tail " timeout" is under 20 characters, so the text from the second-to-last
                // colon is kept and trimmed to "y: timeout"; a tail of 20 or more characters is
                // kept alone.
                int lastColon = error.lastIndexOf(':');
                if (lastColon != -1) {
                    String afterLast = error.substring(lastColon + 1);

                    if (afterLast.length() < 20) {
                        String beforeLast = error.substring(0, lastColon);
                        int secondLastColon = beforeLast.lastIndexOf(':');
                        if (secondLastColon != -1) {
                            error = error.substring(secondLastColon + 1).trim();
                        } else {
                            error = afterLast;
                        }
                    } else {
                        error = afterLast;
                    }
                }

                // 再次检查是否过长（如果仍然很长，保留最后20个字符）
                if (error.length() > 20) {
                    // Messages still longer than 20 characters keep only their last 20, so a
                    // 30-character message without colons loses its first 10.
                    error = error.substring(error.length() - 20);
                }
                Spark.showError(1, Strings.decode("", "") + error);
                return;
            }
            // For other video types no error is shown; the activity time is set 4000 past the
            // current time instead.
            spark.lastActiveTime = System.currentTimeMillis() + 4000;
        }
    }
}
