/*
 * Dispatches integer-coded messages, delivered on the handler's looper, to operations on the Spark
 * activity it was built with. Those operations cover startup and authorization, switching between
 * live and on-demand modes, moving focus among the navigation toggles, controlling playback,
 * showing dialogs and saving state before the session ends. Most cases read or write fields on the
 * spark instance and static state in Spark, AuthManager, AppState, ChannelManager and
 * HistoryStore, so the result of a message depends on what earlier messages have set. Several
 * cases chain further work by posting to Spark.handler: 15 posts 50 and may post 140, 20 posts 114
 * and a delayed 19, and 30 may post a delayed 110.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;

import io.binstream.libtvcar.Libtvcar;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.SessionInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.channel.ui.AppState;
import app.channel.ui.ChannelRowFocusRunnable;
import app.channel.ui.HomeFragment;
import app.channel.ui.LiveTvFragment;
import com.bumptech.glide.load.resource.gif.GifOptions;
import app.dialogs.AlertBuilder;
import app.dialogs.MessageDialogHost;
import app.dialogs.PopupDialog;
import app.epg.AuthManager;
import app.epg.ChannelGroups;
import app.epg.HistoryStore;
import app.epg.ServerUrls;
import app.epg.UpdateChecker;
import app.history.ChannelAdapter;
import app.json.JsonMapper;
import channel.ChannelManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.text.Strings;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import views.ViewUtils;

/**
 * Handler for main UI thread operations
 */
public final class MainHandler extends Handler {

    /**
     * The activity every case acts on, fixed at construction; cases reach its views, player and
     * flags through this reference and through static members of Spark.
     */
    public final Spark spark;

    /**
     * The looper decides which thread runs handleMessage; most cases touch views, so it must
     * belong to the thread that owns them, as Android requires.
     */
    public MainHandler(Spark spark, Looper looper) {
        super(looper);
        this.spark = spark;
    }

    /**
     * Runs one message at a time in posting order on the looper thread, so a message posted from a
     * case is handled only after the current case returns.
     */
    @Override
    public final void handleMessage(Message msg) {
        // msg.what selects the action; codes with no case fall to default and only reach the super
        // call at the end.
        switch (msg.what) {
            case 7:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                spark.reload();
                break;
            // Tear-down order: shared state is reset first, then the player is released, then
            // every overlay is hidden.
            case 8:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                Spark.resetState(spark);
                Spark.releasePlayer(spark);
                spark.hideAll();
                break;
            case 9:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // Created lazily on the first 9 message and reused afterwards, so repeated auth
                // starts go through the same AuthManager instance.
                if (spark.authManager == null) {
                    spark.authManager = new AuthManager(spark);
                }
                spark.authManager.startAuth();
                break;
            case 10: {
                // Marks startup as in progress; message 30 reads this flag to decide whether to
                // queue 110, and 83 reads it to decide whether to show controls.
                Spark.isStarting = true;
                spark.loadingView.setVisibility(View.VISIBLE);
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // false switches the main pager without a smooth scroll animation.
                spark.viewPager.setCurrentItem(SparkConstants.PAGE_CHANNELS, false);
                CompoundButton button = spark.channelToggle;
                // The toggle may not be bound yet, so it is checked only when present.
                if (button != null) {
                    button.setChecked(true);
                }
                AppUtils.info(Strings.text("", ""), new StringBuilder()
                        .append(Strings.text("", ""))
                        .append(Spark.getUi(spark).pager != null).toString());
                // The inner pager page comes from the int stored under tagFirst, with -65535 as
                // the default when nothing is stored. Stored -12 selects page 1 and the break
                // leaves the switch without touching the channel menu. Stored 0 does nothing.
                // Nothing stored, or any other value, selects page 0 and refreshes, scrolls and
                // reloads the channel menu.
                if (Spark.getUi(spark).pager != null) {
                    String key = PlaybackConfig.tagFirst;
                    if (AppUtils.getInt(-65535, key) == -12) {
                        Spark.getUi(spark).pager.setCurrentItem(1);
                        break;
                    }
                    if (AppUtils.getInt(-65535, key) != 0) {
                        Spark.getUi(spark).pager.setCurrentItem(0);
                        Spark.getUi(spark).channelMenu.refresh();
                        Spark.getUi(spark).channelMenu.scrollTop();
                        Spark.getUi(spark).channelMenu.reload();
                    }
                }
                break;
            }
            case 11:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                Spark.resetState(spark);
                break;
            case 12:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                break;
            case 13:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                Spark.resetState(spark);
                break;
            case 15: {
                // Startup has finished, so the starting flag set by message 10 is cleared here.
                Spark.isStarting = false;
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // -1 means no stored view mode. SparkSettings.defaultGridView then picks 0 when
                // true and 1 when false.
                int viewMode = AppUtils.getInt(-1, Strings.text("", ""));
                if (viewMode == -1) {
                    if (SparkSettings.defaultGridView) {
                        viewMode = 0;
                    } else {
                        viewMode = 1;
                    }
                }
                // Unlike the view mode, the sort mode is passed on unchanged, including -1 when
                // nothing is stored.
                Integer sortMode = AppUtils.getInt(-1, Strings.text("", ""));
                spark.config.sortMode.setSort(sortMode);
                spark.config.viewMode.setView(viewMode);
                // Runs after both modes are set, so the settings update sees the new sort and view
                // values.
                Spark.updateSettings(spark);
                // The same flag gates Libtvcar.release in message 9990, pairing start and release.
                if (SparkSettings.showControls) {
                    spark.startTvcar();
                }
                spark.setBusy(false);
                AppUtils.info(Strings.text("", ""), new StringBuilder("false ")
                        .append(Spark.getUi(spark).pager != null)
                        .toString());
                // When playable, the home page is shown without animation and the home toggle
                // takes focus before the home data loads.
                if (SparkSettings.isPlayable) {
                    spark.loadingView.setVisibility(View.VISIBLE);
                    spark.viewPager.setCurrentItem(SparkConstants.PAGE_HOME, false);
                    ViewUtils.requestFocus(spark.homeToggle);
                    HomeFragment home = spark.homeFragment;
                    // A null banner means the home fragment's views are not built yet. Message 140
                    // repeats this same check every 100 ms until the banner exists.
                    if (home.banner != null) {
                        home.initData();
                        if (SparkSettings.isLoading) {
                            spark.homeFragment.fetchBrands();
                        }
                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                }
                AuthInfo authInfo = AuthManager.authInfo;
                // Toggles are hidden only when authorization info and its service entry both
                // exist; without them every toggle keeps its current visibility.
                if (authInfo != null) {
                    AuthInfo.ServiceBean service = authInfo.service;
                    if (service != null) {
                        if (!service.enabledLive) {
                            spark.liveToggle.setVisibility(View.GONE);
                        }
                        if (!AuthManager.authInfo.service.enabledVoD) {
                            spark.vodToggle.setVisibility(View.GONE);
                        }
                        // Hides the history toggle when allowRepeat is set, independent of the
                        // service flags above.
                        if (SparkSettings.allowRepeat) {
                            spark.historyToggle.setVisibility(View.GONE);
                        }
                        String logoUrl = AuthManager.authInfo.service.logo;
                        // A null or empty logo URL skips loading, so the logo view keeps whatever
                        // it already shows.
                        if (logoUrl != null && !logoUrl.isEmpty()) {
                            // load the service logo with rounded corners, falling back to the bundled logo
                            RequestBuilder<Drawable> request = Glide.with(spark)
                                    .load(logoUrl)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA);
                            // DATA caches the downloaded source bytes on disk, and disabling GIF
                            // animation keeps an animated logo still; the corner radius is 25
                            // pixels.
                            request.set(GifOptions.DISABLE_ANIMATION,
                                    Boolean.TRUE).error(R.mipmap.home_logo)
                                    .into(spark.logoView);
                        } else {
                            String defaultUrl = SparkSettings.defaultUrl;
                        }
                        // The background is applied only when the resolved URL is non-empty.
                        String backUrl = AuthManager.resolveUrl(ServerUrls.BACKGROUND);
                        if (backUrl != null && !backUrl.isEmpty()) {
                            Spark.applyHomeBackground(spark, backUrl);
                        }
                    }
                }
                // Runs whether or not authorization info exists: the menu is refreshed, the
                // channel index reset, channels loaded, and message 50 queued for the update
                // check.
                Spark.refreshMenu(spark);
                spark.setChannelIndex(0);
                Spark.loadChannels(spark);
                Spark.handler.sendEmptyMessage(50);
                break;
            }
            case 18: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // Refreshes the menu and resets the channel index to 0, like the tail of message
                // 15 but without loading channels.
                Spark.refreshMenu(spark);
                spark.setChannelIndex(0);
                break;
            }
            case 19: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // VoD content loads only when controls are enabled and the service has VoD on; the
                // break then skips live playback. In every other case live plays unless VoD mode
                // is set.
                if (SparkSettings.showControls) {
                    AuthInfo authInfo = AuthManager.authInfo;
                    if (authInfo != null) {
                        AuthInfo.ServiceBean service = authInfo.service;
                        if (service != null && service.enabledVoD) {
                            Spark.loadVod(spark);
                            break;
                        }
                    }
                }
                if (!Spark.isVodMode) {
                    Spark.playLive(spark);
                }
                break;
            }
            case 20: {
                // The store is created before 114 is queued because 114 checks Spark.historyStore
                // to decide the history toggle's right-focus target.
                if (Spark.historyStore == null) {
                    Spark.historyStore = new HistoryStore();
                }
                // Queued now but handled only after this case returns, by which time the mode
                // below is already set.
                Spark.handler.sendEmptyMessage(114);
                spark.appState.reload();
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                Spark.isVodMode = false;
                Spark.applyMode(spark);
                // Message 19 runs at least 10 ms later and sees isVodMode as false, so it plays
                // live unless the VoD branch in 19 applies.
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                spark.hideAll();
                Spark.loadEpg(spark);
                break;
            }
            case 21: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // The first argument 0 is passed as the toast's duration or style argument; 250
                // passes msg.arg2 in the same position.
                spark.showToast(0, Strings.text("", ""));
                break;
            }
            case 22: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.hideAll();
                // The app state is reset and the mode set to DEFAULT before live playback starts,
                // so playback begins from the default mode.
                spark.appState.reset();
                AppState.currentMode = ContentType.DEFAULT;
                Spark.playLive(spark);
                break;
            }
            case 30:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                spark.hideAll();
                spark.loadingView.setVisibility(View.VISIBLE);
                // 110 finishes the loading screen and sets isStarting. It is queued only while
                // startup is not already marked in progress, so this case does not repeat it
                // during a startup begun by message 10.
                spark.liveTvFragment.showTvLayout();
                if (!Spark.isStarting) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                }
                break;
            case 32:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // The VoD counterpart to message 20, which sets this flag false before applying
                // the mode.
                Spark.isVodMode = true;
                Spark.applyMode(spark);
                break;
            case 50:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // The same update check message 651 runs; 50 is queued at the end of startup in
                // message 15.
                new UpdateChecker().postUpdateCheck(Strings.text("", ""));
                break;
            case 60:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                Spark.clearCache(spark);
                // The group menu may not exist yet, so the refresh is skipped when it is null.
                // Message 61 does the same refresh without clearing the cache.
                if (Spark.getUi(spark).groupMenu != null) {
                    Spark.getUi(spark).groupMenu.refresh();
                }
                break;
            case 61:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                if (Spark.getUi(spark).groupMenu != null) {
                    Spark.getUi(spark).groupMenu.refresh();
                }
                break;
            case 71:
                // One progress value drives the seek bar, the volume bar and the numeric label;
                // the time text is formatted from the current volume.
                Spark.getSeekBar(spark).setProgress(spark.progress);
                Spark.getVolumeBar(spark).setProgress(spark.progress);
                Spark.getVolumeLabel(spark).setText(spark.progress + Strings.text("", ""));
                spark.setTime(AppUtils.formatTime(Spark.getVolume(spark)));
                break;
            case 72: {
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // arg1 holds a time in seconds; it is shown only for STATIC videos, and other
                // types ignore the message.
                int seconds = msg.arg1;
                if (Spark.getVideoType(spark) == Constants.VIDEO_TYPE.STATIC) {
                    spark.setTime(AppUtils.formatTime(seconds));
                }
                break;
            }
            case 75:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // Stops playback, shows the controls, clears the starting flag, then reloads, in
                // that order.
                Spark.stopPlayback(spark);
                spark.setControlsVisible(true);
                Spark.isStarting = false;
                spark.reload();
                break;
            case 80:
                // Clears the current URL and any pending resume data from message 85 before the
                // new bundle plays, so the new item does not resume old state.
                SessionInfo.getInstance().currentUrl = "";
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                spark.pendingData = null;
                spark.resumePending = false;
                // Posted, not run, so the runnable executes after this message returns and after
                // playVideo has been called.
                spark.handler.post(new SparkRunnable(spark, 0));
                Spark.playVideo(spark, msg.getData());
                spark.setChannelIndex(0);
                break;
            case 81:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // The error string from the bundle is reported first, then playback switches to
                // fallbackUrl.
                Spark.reportError(spark, msg.getData().getString(Strings.text("", "")));
                AppUtils.info(Strings.text("", ""), Strings.text("", "") + spark.fallbackUrl);
                Spark.playFallback(spark, spark.fallbackUrl);
                break;
            case 83: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                Spark.stopPlayback(spark);
                // Controls are shown after stopping only while startup is in progress.
                if (Spark.isStarting) {
                    spark.setControlsVisible(true);
                }
                break;
            }
            case 84: {
                String logTag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(logTag, message);
                // Sets the last active time 4000 ms into the future.
                spark.lastActiveTime = System.currentTimeMillis() + 4000L;
                int playerType = Spark.playerMode;
                String tag = spark.tag;
                // Player mode 0 uses the video view: it stops if playing, loads fallbackUrl,
                // starts, and seeks only when seekPosition is above 0. Every other mode resumes
                // the player object instead.
                if (playerType == 0) {
                    Log.i(tag, Strings.text("", "") + spark.videoView.isPlaying());
                    if (spark.videoView.isPlaying()) {
                        spark.videoView.stopPlayback();
                    }
                    spark.videoView.setVideoPath(spark.fallbackUrl);
                    spark.videoView.start();
                    if (spark.seekPosition > 0L) {
                        Log.i(tag, Strings.text("", "") + spark.seekPosition);
                        spark.videoView.seekTo(spark.seekPosition);
                    }
                    break;
                }
                Log.i(tag, Strings.text("", "") + spark.player.isPlaying());
                spark.player.setPlayWhenReady(true);
                spark.setPrepared(true);
                spark.player.play();
                break;
            }
            case 85: {
                spark.handler.post(new SparkRunnable(spark, 0));
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // The bundle is kept in pendingData before the restore so later code can read it;
                // message 80 clears it.
                spark.pendingData = msg.getData();
                Spark.restore(spark, spark.pendingData);
                break;
            }
            case 86:
                // Enum valueOf throws IllegalArgumentException when the string matches no
                // ContentType constant and NullPointerException when it is null.
                spark.contentType = ContentType.valueOf(msg.getData().getString(Strings.text("", "")));
                break;
            case 93: {
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                // arg1 is a signed offset in seconds, multiplied in int arithmetic before being
                // added to the long position. Example: position 5000 ms and arg1 -10 gives target
                // -5000, which is clamped to 0.
                long target = spark.player.getCurrentPosition() + msg.arg1 * 1000;
                long position = target >= 0L ? target : 0L;
                spark.player.seekTo(position);
                break;
            }
            case 94:
                AppUtils.info(Strings.text("", ""), Strings.text("", ""));
                Spark.reconnect(spark);
                break;
            case 96: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.hideHint();
                break;
            }
            case 97:
            case 98: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                break;
            }
            // Completion handling: outside VoD, or in VoD when the channel manager is inactive or
            // auto-next is blocked, only handleCompletion runs. When the manager is active at its
            // last item, handleCompletion runs and the manager finishes.
            case 99: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                if (spark.isVod()) {
                    if (ChannelManager.getInstance().isActive() && !Spark.blockAutoNext) {
                        spark.hideHint();
                        if (ChannelManager.getInstance().isAtEnd()) {
                            Spark.handleCompletion(spark, msg.arg1);
                            ChannelManager.getInstance().finish();
                            break;
                        }
                        // advance to the next item, or wrap around to the first one
                        ChannelManager manager = ChannelManager.getInstance();
                        // With no item list nothing plays, and the break still skips
                        // handleCompletion. Example: position 2 of 5 items becomes 3 and plays
                        // with the same title and start time.
                        if (manager.items != null) {
                            if (manager.isAtEnd()) {
                                manager.position = 0;
                            } else {
                                manager.position++;
                            }
                            manager.play(manager.items, manager.title, manager.position, manager.startTime);
                        }
                        break;
                    }
                    Spark.handleCompletion(spark, msg.arg1);
                    break;
                }
                Spark.handleCompletion(spark, msg.arg1);
                break;
            }
            case 100: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // The hint is hidden only when shown, then the controls are hidden; message 101
                // shows them again.
                if (spark.hintView.isShown()) {
                    spark.hideHint();
                }
                spark.setControlsVisible(false);
                break;
            }
            case 101: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.setControlsVisible(true);
                break;
            }
            case 105: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // Enables the menu, focuses the VoD toggle and checks it; 106, 111, 112 and 113 do
                // the same for the favorite, live, history and settings toggles, and 106 and 111
                // skip enabling the menu.
                spark.setMenuEnabled(Boolean.TRUE);
                ViewUtils.requestFocus(spark.vodToggle);
                spark.vodToggle.setChecked(true);
                break;
            }
            case 106: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                ViewUtils.requestFocus(spark.favoriteToggle);
                spark.favoriteToggle.setChecked(true);
                break;
            }
            case 107: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                AppState appState = spark.appState;
                // The category view takes focus only when the banner exists and the user is a
                // guest.
                if (appState.banner != null && AppState.isGuest) {
                    ViewUtils.requestFocus(appState.categoryView);
                }
                break;
            }
            case 108: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.showMenu();
                break;
            }
            case 110: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // Ends the loading phase: marks starting, hides the splash and reports the load as
                // finished.
                Spark.isStarting = true;
                spark.splashView.setVisibility(View.GONE);
                spark.onLoadFinished();
                HomeFragment home = spark.homeFragment;
                // The loading text is hidden and the banner made focusable only when the home
                // fragment and its root view both exist.
                if (home != null) {
                    View rootView = home.rootView;
                    if (rootView != null) {
                        rootView.findViewById(R.id.home_loading_text)
                                .setVisibility(View.GONE);
                        home.banner.setFocusable(true);
                        home.banner.setFocusableInTouchMode(true);
                    }
                }
                spark.setChannelIndex(0);
                break;
            }
            case 111: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                ViewUtils.requestFocus(spark.liveToggle);
                spark.liveToggle.setChecked(true);
                break;
            }
            case 112: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.setMenuEnabled(Boolean.TRUE);
                ViewUtils.requestFocus(spark.historyToggle);
                spark.historyToggle.setChecked(true);
                break;
            }
            case 113: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.setMenuEnabled(Boolean.TRUE);
                ViewUtils.requestFocus(spark.settingsToggle);
                spark.settingsToggle.setChecked(true);
                break;
            }
            case 114:
                // The history toggle's right-focus target is rb_history only when the store exists
                // and both recent channels and play history are empty. Otherwise -1 (View.NO_ID)
                // leaves the next focus to Android's default search.
                if (Spark.historyStore != null
                        && HistoryStore.toReversedList(HistoryStore.recentChannels.toArray()).isEmpty()) {
                    if (HistoryStore.toReversedList(HistoryStore.playHistory.toArray()).isEmpty()) {
                        spark.historyToggle.setNextFocusRightId(R.id.rb_history);
                        break;
                    }
                }
                spark.historyToggle.setNextFocusRightId(-1);
                break;
            case 120: {
                AppState appState = spark.appState;
                // Live mode enables the menu and focuses the VoD toggle. Otherwise guests focus
                // the channel list and other users the menu view.
                if (appState.isLiveMode) {
                    spark.setMenuEnabled(Boolean.TRUE);
                    ViewUtils.requestFocus(spark.vodToggle);
                    spark.vodToggle.setChecked(true);
                    break;
                }
                if (AppState.isGuest) {
                    ViewUtils.requestFocus(appState.channelListView);
                    break;
                }
                ViewUtils.requestFocus(appState.menuView);
                break;
            }
            case 121:
                spark.appState.clearSelection();
                break;
            case 122: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // The overlay stays visible while its state is active and is hidden otherwise.
                if (spark.overlayState.isActive()) {
                    break;
                }
                spark.overlayView.setVisibility(View.GONE);
                break;
            }
            case 130: {
                LiveTvFragment liveTv = spark.liveTvFragment;
                if (liveTv != null) {
                    // arg1 is the group index to scroll to. Scrolling and nav focus happen only
                    // when the fragment exists, but the channel index is reset either way.
                    liveTv.scrollToGroup(msg.arg1);
                    spark.focusNav(spark.liveToggle);
                }
                spark.setChannelIndex(0);
                break;
            }
            case 131: {
                AppState appState = spark.appState;
                if (appState != null) {
                    int index = msg.arg1;
                    // Guests stop the app state before it scrolls to the index from arg1.
                    if (AppState.isGuest) {
                        appState.stop();
                    }
                    spark.appState.scrollTo(index);
                    spark.focusNav(spark.vodToggle);
                }
                spark.setChannelIndex(0);
                break;
            }
            case 140: {
                HomeFragment home = spark.homeFragment;
                // The retry target of message 15: data loads once the banner exists, and until
                // then this message reposts itself every 100 ms with no limit.
                if (home.banner != null) {
                    home.initData();
                    if (SparkSettings.isLoading) {
                        spark.homeFragment.fetchBrands();
                    }
                    break;
                }
                // banner not ready yet, retry shortly
                Spark.handler.sendEmptyMessageDelayed(140, 100L);
                break;
            }
            case 141: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                spark.appState.selectItem(msg.arg1);
                // The cache is emptied after selecting arg1 and before message 1 goes to
                // AppState.handler.
                AppState.cache.items.clear();
                AppState.handler.sendEmptyMessage(1);
                break;
            }
            case 142:
                // Hands the whole message to the activity's own player handling.
                spark.handlePlayerMessage(msg);
                break;
            case 144: {
                AppState appState = spark.appState;
                // Live mode focuses the banner; otherwise the TV view takes focus.
                if (appState.isLiveMode) {
                    ViewUtils.requestFocus(appState.banner);
                    break;
                }
                ViewUtils.requestFocus(appState.tvView);
                break;
            }
            case 201: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                Log.i(Strings.text("", ""),
                        Strings.text("", "") + spark.pendingChannelIndex);
                // Plays the channel at pendingChannelIndex from the group list when one is found.
                // The index resets to 0 only when the list exists.
                if (ChannelGroups.channels != null) {
                    ChannelBean bean = (ChannelBean) ChannelGroups.channels.get(spark.pendingChannelIndex);
                    if (bean != null) {
                        Log.i(Strings.text("", ""),
                                Strings.text("", "") + spark.pendingChannelIndex
                                        + Strings.text("", "") + bean.getChid());
                        spark.liveTvFragment.playChannel(bean);
                    }
                    spark.pendingChannelIndex = 0;
                }
                break;
            }
            case 202:
                Strings.text("", "");
                Strings.text("", "");
                // The two text calls above discard their results; only the remote sync acts.
                Spark.syncRemote(spark);
                break;
            case 250:
                // TextUtils.isEmpty treats null and empty alike, so nothing is shown or logged
                // without a bundle holding non-empty text; arg2 goes to showToast with the text.
                if (msg.getData() != null) {
                    String text = msg.getData().getString(Strings.text("", ""));
                    if (!TextUtils.isEmpty(text)) {
                        spark.showToast(msg.arg2, text);
                        String tag = Strings.text("", "");
                        String message = Formatter.join("", "", new StringBuilder(), text);
                        boolean debug = AppUtils.DEBUG;
                        Log.i(tag, message);
                    }
                }
                break;
            case 260:
            case 270: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                break;
            }
            case 301: {
                ChannelAdapter adapter = spark.liveTvFragment.channelAdapter;
                // Remembers the focused row's position before refreshing the adapter, then after
                // 500 ms posts ChannelRowFocusRunnable on this handler with that position and
                // view. indexOf gives -1 when the tag is not in the list.
                if (adapter != null) {
                    View focused = adapter.focusedView;
                    if (focused != null) {
                        int index = adapter.channels.indexOf(focused.getTag());
                        spark.liveTvFragment.channelAdapter.notifyDataSetChanged();
                        postDelayed(new ChannelRowFocusRunnable(this, index, focused, 5), 500L);
                    }
                }
                break;
            }
            case 651: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // Runs the same update check as message 50, with an extra log line first.
                new UpdateChecker().postUpdateCheck(Strings.text("", ""));
                break;
            }
            case 1000: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // Builds the expiry error dialog: the positive button uses the ignore text with
                // DialogButtonAction(1), the negative uses the stop-player text with
                // DialogClickListener(spark, 1).
                AlertBuilder builder = new AlertBuilder(spark);
                builder.title = (String) spark.getText(R.string.expire_error);
                builder.message = Strings.text("", "");
                builder.iconRes = R.mipmap.error;
                String ignoreText = spark.getResources().getString(R.string.ignore);
                String stopText = spark.getResources().getString(R.string.stop_player);
                DialogButtonAction ignoreAction = new DialogButtonAction(1);
                builder.positiveText = ignoreText;
                builder.positiveListener = ignoreAction;
                DialogClickListener stopAction = new DialogClickListener(spark, 1);
                builder.negativeText = stopText;
                builder.negativeListener = stopAction;
                builder.build().show();
                break;
            }
            case 9990: {
                Context context = spark;
                // Stops the TV service on every 9990 message, but releases Libtvcar only under the
                // same showControls flag that gated startTvcar in message 15.
                context.stopService(new Intent(context, TVService.class));
                if (SparkSettings.showControls) {
                    Libtvcar.release();
                }
                break;
            }
            case 9998: {
                // Shows a message dialog with a quit button, then starts AutoDismissTimer on the
                // text, host and dialog. The dismiss listener receives the same timer.
                String text = msg.getData().getString(Strings.text("", ""));
                MessageDialogHost host = new MessageDialogHost(spark);
                host.message = text;
                String quitText = spark.getResources().getString(R.string.quit_now);
                DialogButtonAction quitAction = new DialogButtonAction(0);
                host.buttonText = quitText;
                host.buttonListener = quitAction;
                PopupDialog dialog = host.build();
                dialog.show();
                CountDownTimer timer = new AutoDismissTimer(text, host, dialog);
                timer.start();
                dialog.setOnDismissListener(new PlaybackDismissListener(0, timer));
                break;
            }
            case 9999: {
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean debug = AppUtils.DEBUG;
                Log.i(tag, message);
                // ChannelManager state and item list are each serialized to JSON and stored under
                // their own keys before finishSession, so both are persisted before the session
                // ends.
                ChannelManager stateManager = ChannelManager.getInstance();
                String stateJson = new JsonMapper().toJson(stateManager.state);
                AppUtils.putString(stateManager.stateKey, stateJson);
                ChannelManager listManager = ChannelManager.getInstance();
                String listJson = new JsonMapper().toJson(listManager.items);
                AppUtils.putString(listManager.listKey, listJson);
                spark.finishSession();
                break;
            }
            default:
                break;
        }
        // Runs after every case, including default and cases that break early; the base Handler
        // implementation does nothing by itself.
        super.handleMessage(msg);
    }
}
