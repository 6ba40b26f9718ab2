/*
 * The app's one activity, around which every screen and the player are built. onCreate makes the
 * main-loop handler, the caches, the pager with its seven pages, the tabs and side-menu toggles,
 * the LiveData observers and both players, then sends message 9 to start. A play goes from
 * ChannelManager (message 80) through playVideo to openUrl, which hands the url to the VideoView
 * or to media3 by playerMode. Static fields and current let handlers, fragments and callbacks
 * reach this activity, so nothing may send to handler or play before onCreate has set them.
 */
package org.bitspark.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.beens.android.tv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.AuthInfo;

import app.cache.CacheStore;
import app.cache.FileCache;
import app.channel.ui.AppState;
import app.channel.ui.HomeFragment;
import app.channel.ui.LiveTvFragment;
import app.epg.AuthManager;
import app.epg.HistoryStore;
import app.history.BaseListAdapter;
import app.history.HistoryFragment;
import app.playback.AppEnvironment;
import app.playback.ContentType;
import app.playback.FocusChangeHandler;
import app.playback.MainHandler;
import app.playback.MainTab;
import app.playback.MenuFragment;
import app.playback.CompletionListener;
import app.playback.EpgNextObserver;
import app.playback.EpgProgressObserver;
import app.playback.PlaybackListener;
import app.playback.PlaybackProgress;
import app.playback.PlayerErrorListener;
import app.playback.PlayerInfoListener;
import app.playback.PreparedListener;
import app.playback.ProgressInfo;
import app.playback.SparkEventHandler;
import app.playback.SparkHandler;
import app.playback.TabPageListener;
import app.playback.TrackSelectionAction;
import app.playback.DelayedUiTask;
import app.playback.MenuKind;
import app.history.EpisodeAdapter;
import app.history.SeasonAudioAdapter;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import app.text.Strings;
import channel.ChannelManager;
import focus.FocusUtils;
import presenter.PresenterBinding;
import state.TrackState;
import tasks.ProgressTask;
import tv.livesettings.LiveSettingsController;
import tv.livesettings.TabType;

/** The main activity: tabs and pages, the player, the side menu; its handler and helpers serve every screen. */
public class Spark extends FragmentActivity {

    // ---- shared (static) state ----
    public static MainHandler handler;
    /**
     * The file cache under the app's cache directory, set in onCreate.
     */
    public static FileCache cache;
    /**
     * Its storage directory is what clearCache empties.
     */
    public static CacheStore cacheStore;
    public static HistoryStore historyStore;
    public static DisplayMetrics displayMetrics;
    /**
     * Read by ChannelManager for the group id and by stepChannel; null until onCreate.
     */
    public static LiveTvFragment liveTvFragment;
    public static boolean isStarting;
    /**
     * Only logged here, by applyMode and playLive.
     */
    public static boolean isVodMode;
    /**
     * True only while the played bundle is ChannelManager.liveData; restartPlayback clears it.
     */
    public static boolean liveMode;
    public static boolean pendingRefresh;
    /**
     * Set by showSideMenu, cleared by hidePanels, onMenuHidden and SidePanel.close; the flag alone
     * hides no view.
     */
    public static boolean sideMenuVisible;
    public static boolean restrictionPassed;
    public static boolean exitConfirmed;
    public static boolean adultAllowed;
    public static boolean blockAutoNext;
    /**
     * Set when a play also starts the engine; handleCoreEvent then keeps the engine's url in
     * pendingUrl.
     */
    public static boolean waitingForPrepare;
    public static boolean reducedMode;
    public static int trackMode = 1;
    /**
     * 0 plays through the VideoView, any other value through media3; openUrl reads it at each
     * play.
     */
    public static int playerMode = 1;
    public static int focusArea;
    public static int selectedGroupType;
    /**
     * The last engine url caught while waitingForPrepare; each such event overwrites it.
     */
    public static String pendingUrl;
    /**
     * The activity last created, set first in onCreate; static helpers and cast callbacks act on
     * it, so one must have been created.
     */
    static Spark current;

    // ---- instance state ----
    public final String tag = Strings.decode("", "");
    /**
     * Shared state from PresenterBinding: the current channel and programmes as LiveData, and the
     * track, speed and menu lists the player menus show.
     */
    public TrackState state;
    public AppState appState;
    public HomeFragment homeFragment;
    public HistoryFragment historyFragment;
    public MenuFragment menuFragment;
    public MenuFragment menuPanel;
    public AuthManager authManager;
    public LiveSettingsController liveSettingsController;
    /**
     * The sort and view settings that updateSettings reads.
     */
    public final Config config = new Config();
    public final Ui ui = new Ui();
    /**
     * 1 asks to show the side menu, 0 to hide it, set by the MENU key; a mode 0 SparkEventHandler
     * observes it.
     */
    public final MutableLiveData<Integer> menuEvents = new MutableLiveData<>();
    /**
     * 0 for a BACK press that no other branch of onKeyDown took.
     */
    public final MutableLiveData<Integer> backEvents = new MutableLiveData<>();
    /**
     * 1 for BACK on a tab, 3 for BACK on the VOD page; a mode 3 SparkEventHandler observes it.
     */
    public final MutableLiveData<Integer> keyEvents = new MutableLiveData<>();
    public final OverlayState overlayState = new OverlayState();
    public final SidePanel sidePanel = new SidePanel();
    public final TabBar tabBar = new TabBar();
    public final SubtitleSettings subtitleSettings = new SubtitleSettings();
    public ContentType contentType = ContentType.DEFAULT;
    public boolean onMenuPage;
    public boolean resumePending;
    /**
     * Cleared at every playVideo, so each new stream's first frame is handled afresh.
     */
    public boolean firstFrameRendered;
    /**
     * True only between onResume and onPause.
     */
    public boolean foreground;
    public Bundle pendingData;
    /**
     * The value getVolume returns.
     */
    public int progress;
    public int pendingChannelIndex;
    /**
     * Deadline in clock milliseconds: now plus the delay given to scheduleProgressCheck.
     */
    public long lastActiveTime;
    public int seekPosition;
    public long position;
    public long duration;
    /**
     * The playlist entry now playing, or null when the url matches none.
     */
    public Object currentItem;
    public ChannelManager playbackItem;
    /**
     * The url of the last play, or of the last reported error.
     */
    public String fallbackUrl;
    /**
     * The url last opened; reconnect, casting and liveSources read it.
     */
    public String currentUrl;
    /**
     * Set by playVideo; isVod and isLive derive from it, null counting as live.
     */
    public Constants.VIDEO_TYPE videoType;

    // player
    public ExoPlayer player;
    /**
     * Built into the player, so parameters set here by selectTrack reach its renderers.
     */
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public VideoView videoView;
    /**
     * Holds the seek bar's drag state: dragging, lastTime, hideTask and delaySeconds.
     */
    public PlaybackProgress progressTracker;
    /**
     * Attached to the player in setUpPlayerMenus.
     */
    public ProgressInfo speedMeter;
    public ProgressTask progressTask;
    public TrackSelectionAction pendingTrackSelection;
    /**
     * These adapters are made in setUpPlayerMenus, each over a list in state.
     */
    public app.history.MenuAdapter menuAdapter;
    public BaseListAdapter seasonAdapter;
    public BaseListAdapter sourceAdapter;
    public BaseListAdapter subtitleAdapter;
    public BaseListAdapter audioAdapter;
    public BaseListAdapter qualityAdapter;
    public BaseListAdapter speedAdapter;

    // views
    public RadioGroup tabGroup;
    public RadioButton menuTab;
    public RadioButton vodTab;
    public RadioButton historyTab;
    public RadioButton userTab;
    public RadioButton appsTab;
    public RadioButton settingTab;
    public RadioButton homeTab;
    public ViewPager2 viewPager;
    public View menuLayout;
    public View menuView;
    public View loadingView;
    public View splashView;
    public View maskView;
    public View overlayView;
    public View hintView;
    public View playerContainer;
    public View contentView;
    public View channelView;
    public View zoneView;
    public View brandListView;
    public View settingsButton;
    public View playPauseButton;
    public CompoundButton menuToggle;
    public CompoundButton channelToggle;
    public CompoundButton homeToggle;
    public CompoundButton liveToggle;
    public CompoundButton vodToggle;
    public CompoundButton favoriteToggle;
    public CompoundButton historyToggle;
    public CompoundButton settingsToggle;
    public CheckBox favoriteCheckBox;
    public ImageView logoView;
    public ImageView channelLogoView;
    public TextView titleView;
    public TextView messageText;
    public TextView currentProgramName;
    public TextView currentProgramTime;
    public TextView nextProgramName;
    public TextView nextProgramTime;
    public TextView positionText;
    public TextView durationText;
    public TextView seekTimeView;
    public TextView volumeLabel;
    public ProgressBar programProgress;
    public ProgressBar progressBar;
    public ProgressBar miniProgressBar;
    public SeekBar seekBar;
    public SeekBar volumeBar;
    public RecyclerView detailListView;
    public RecyclerView seasonListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so static helpers used during setup find this activity.
        current = this;
        setContentView(R.layout.activity_main);
        // On the main looper, so every message and post below runs on the UI thread in the order
        // sent.
        handler = new MainHandler(this, Looper.getMainLooper());
        displayMetrics = getResources().getDisplayMetrics();
        // A failure is logged and startup carries on with what was read.
        try {
            new AppEnvironment(this);
        } catch (RuntimeException e) {
            // hidden names give no Android id or service here: the device read stops where that happens
            com.tencent.mars.xlog.Log.i(Strings.text("", ""), e.toString());
        }
        // Needed before the observers and setUpPlayerMenus, which read and fill its lists.
        state = new PresenterBinding(this).get(TrackState.class);
        cache = new FileCache(new File(getCacheDir(), "spark-cache"));
        cacheStore = new CacheStore(new File(getCacheDir(), "spark-store"));
        historyStore = new HistoryStore();
        // After setContentView and before any view is touched below.
        findViews();

        // pages
        homeFragment = new HomeFragment();
        liveTvFragment = new LiveTvFragment();
        appState = new AppState();
        historyFragment = new HistoryFragment();
        menuFragment = new MenuFragment();
        // The live page the first pager page works with.
        menuFragment.page = liveTvFragment;
        menuPanel = new MenuFragment();
        // The side menu panel goes into R.id.menu_panel and onto the back stack.
        new BackStackRecord(getSupportFragmentManager()).replace(R.id.menu_panel, menuPanel).addToBackStack(null).commit();
        // Index k is the page of tab k in the tabs array below, so PAGE_HOME (6) is homeFragment;
        // createFragment hands back these same instances each time.
        final Fragment[] pages = {menuFragment, appState, historyFragment, new MenuFragment(), new MenuFragment(),
                new MenuFragment(), homeFragment};
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return pages[position];
            }

            @Override
            public int getItemCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        ui.pager = viewPager;
        ui.channelMenu = menuPanel;

        // tabs
        RadioButton[] tabs = {menuTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab gets its own handler carrying its index.
            tabs[i].setOnFocusChangeListener(new FocusChangeHandler(this, i));
        }
        // a checked side-menu toggle (OK, or the app's setChecked) hands the focus to its tab, whose page shows (live,
        // channels, favourites: the live page), unless that page shows already; it unchecks again, so the next check
        // shows the page too
        CompoundButton[] toggles = {menuToggle, channelToggle, liveToggle, favoriteToggle, vodToggle, historyToggle,
                settingsToggle, homeToggle};
        // Page of each toggle: the first four lead to page 0, vod to 1, history to 2, settings to
        // 5, home to 6.
        int[] toggleTabs = {0, 0, 0, 0, 1, 2, 5, 6};
        for (int i = 0; i < toggles.length; i++) {
            final int page = toggleTabs[i];
            toggles[i].setOnCheckedChangeListener((toggle, checked) -> {
                if (checked) {
                    // This call runs the listener again with checked false, which does nothing.
                    toggle.setChecked(false);
                    // When the page already shows, the focus stays where it is.
                    if (viewPager.getCurrentItem() != page) {
                        tabs[page].requestFocus();
                    }
                }
            });
        }

        // observers and player
        menuEvents.observe(this, new SparkEventHandler(this, 0));
        backEvents.observe(this, new SparkEventHandler(this, 1));
        keyEvents.observe(this, new SparkEventHandler(this, 3));
        state.currentChannel.observe(this, new SparkEventHandler(this, 4));
        state.currentEpg.observe(this, new EpgProgressObserver(this));
        state.nextEpg.observe(this, new EpgNextObserver(this));
        trackSelector = new DefaultTrackSelector(this);
        // Built with trackSelector, so selectTrack and collectQualities act on this player.
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.addListener(new PlaybackListener(this));
        playerView.setPlayer(player);
        // These listeners serve playerMode 0, when openUrl plays through the VideoView.
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        progressTracker = new PlaybackProgress(this, new SparkHandler());
        liveSettingsController = new LiveSettingsController(this);

        // After the player and state exist: it attaches speedMeter and fills state's lists. It
        // also finds errorText and makes progressUpdater, which openUrl uses, so no play can start
        // before it.
        setUpPlayerMenus();
        // Needs progressTracker, made above.
        setUpSeekBar();
        // The home page's main callback is a mode 3 handler, the same mode as the keyEvents
        // observer.
        homeFragment.mainAdapter = new SparkEventHandler(this, 3);
        setUpGuideAndButtons();

        // Sent last, once everything above is wired; resetState and reload send the same message
        // to start over.
        handler.sendEmptyMessage(9);
    }

    final void findViews() {
        tabGroup = findViewById(R.id.tab_group);
        menuTab = findViewById(R.id.rb_menu);
        vodTab = findViewById(R.id.rb_vod);
        historyTab = findViewById(R.id.rb_history);
        userTab = findViewById(R.id.rb_user);
        appsTab = findViewById(R.id.rb_apps);
        settingTab = findViewById(R.id.rb_setting);
        homeTab = findViewById(R.id.rb_home);
        viewPager = findViewById(R.id.view_pager);
        menuLayout = findViewById(R.id.menu_layout);
        menuView = findViewById(R.id.menu_view);
        loadingView = findViewById(R.id.loading_view);
        splashView = findViewById(R.id.splash_view);
        maskView = findViewById(R.id.mask_view);
        overlayView = findViewById(R.id.overlay_view);
        hintView = findViewById(R.id.hint_view);
        // The text inside the hint view.
        messageText = findViewById(R.id.hint_text);
        playerContainer = findViewById(R.id.player_container);
        playerView = findViewById(R.id.player_view);
        videoView = findViewById(R.id.video_view);
        contentView = findViewById(R.id.content_view);
        // the home jumps focus the tab of the page they lead to (a live group the live one, a VOD tag the VOD one), so
        // the page is there when 130/131 select in it
        zoneView = findViewById(R.id.rb_menu);
        channelView = findViewById(R.id.rb_vod);
        // The same view as channelView, the VOD tab.
        brandListView = channelView;
        settingsButton = findViewById(R.id.settings_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        menuToggle = findViewById(R.id.menu_toggle);
        channelToggle = findViewById(R.id.channel_toggle);
        homeToggle = findViewById(R.id.home_toggle);
        liveToggle = findViewById(R.id.live_toggle);
        vodToggle = findViewById(R.id.vod_toggle);
        favoriteToggle = findViewById(R.id.favorite_toggle);
        historyToggle = findViewById(R.id.history_toggle);
        settingsToggle = findViewById(R.id.settings_toggle);
        favoriteCheckBox = findViewById(R.id.favorite_check);
        logoView = findViewById(R.id.logo_view);
        channelLogoView = findViewById(R.id.channel_logo);
        titleView = findViewById(R.id.title_view);
        currentProgramName = findViewById(R.id.current_program_name);
        currentProgramTime = findViewById(R.id.current_program_time);
        nextProgramName = findViewById(R.id.next_program_name);
        nextProgramTime = findViewById(R.id.next_program_time);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        seekTimeView = findViewById(R.id.seek_time);
        volumeLabel = findViewById(R.id.volume_label);
        programProgress = findViewById(R.id.program_progress);
        progressBar = findViewById(R.id.progress_bar);
        miniProgressBar = findViewById(R.id.mini_progress_bar);
        seekBar = findViewById(R.id.seek_bar);
        volumeBar = findViewById(R.id.volume_bar);
        detailListView = findViewById(R.id.detail_list);
        seasonListView = findViewById(R.id.season_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so it is true only while
        // fully resumed.
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            // Up steps one channel forward, down one back.
            stepChannel(keyCode == KeyEvent.KEYCODE_CHANNEL_UP ? 1 : -1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // Plus or minus 10 s, sent as arg1 of message 93.
            int step = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? seekStepSeconds : -seekStepSeconds;
            handler.obtainMessage(93, step, 0).sendToTarget();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && player.isPlaying()
                && overlayView.getVisibility() != View.VISIBLE) {
            // OK on the playing picture: the controls show (101) and take the focus
            handler.sendEmptyMessage(101);
            // Posted after message 101 on the same looper, so the focus is asked for once 101 has
            // been handled.
            handler.post(() -> overlayView.requestFocus());
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 0 when the side menu shows, else 1.
            menuEvents.setValue(menuLayout.getVisibility() == View.VISIBLE ? 0 : 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View focus = getCurrentFocus();
            // Checked in this order: the controls first, then a focused tab, then the VOD and home
            // pages, else a plain back event.
            if (overlayView.hasFocus()) {
                handler.sendEmptyMessage(100);
            } else if (focus instanceof RadioButton) {
                keyEvents.setValue(1);
            } else if (viewPager.getCurrentItem() == MainTab.vod.ordinal()) {
                keyEvents.setValue(3);
            } else if (viewPager.getCurrentItem() == MainTab.home.ordinal()) {
                homeFragment.handleBack();
            } else {
                backEvents.setValue(0);
            }
            // BACK is consumed on every branch and never passed to the superclass.
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // ---- static helpers ----

    public static Ui getUi(Spark spark) {
        return spark.ui;
    }

    public static void showMessage(int type, String text) {
        // Message 250 with the type as arg2 and the text in the data bundle.
        Message message = handler.obtainMessage(250);
        message.arg2 = type;
        Bundle bundle = new Bundle();
        bundle.putString(Strings.text("", ""), text);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void showToast(int res) {
        // Uses current, so an activity must have been created.
        Toast.makeText(current, res, Toast.LENGTH_SHORT).show();
    }

    public static void showSideMenu(Spark spark) {
        // The flag is set before the view shows.
        sideMenuVisible = true;
        spark.menuLayout.setVisibility(View.VISIBLE);
    }

    /** Clears the play state and signs in again (after registration, or a reset). */
    public static void resetState(Spark spark) {
        // Also drops the auth manager, so the next registerUser makes a new one.
        spark.contentType = ContentType.DEFAULT;
        spark.pendingData = null;
        spark.authManager = null;
        handler.sendEmptyMessage(9);
    }

    public static void releasePlayer(Spark spark) {
        // Stops both players, whichever one played.
        spark.player.stop();
        spark.videoView.stopPlayback();
    }

    public static void stopPlayback(Spark spark) {
        // Position is read before stop, so the history keeps where playback was; duration is
        // narrowed to int.
        HistoryStore.updatePosition(spark.player.getCurrentPosition(), (int) spark.player.getDuration());
        spark.player.stop();
    }

    public static void refreshMenu(Spark spark) {
        spark.refreshMenu();
    }

    /** isVodMode has been set (20 live, 32 VOD); 19 reads it. */
    public static void applyMode(Spark spark) {
        // Only logs; the flag itself is read elsewhere.
        com.tencent.mars.xlog.Log.i(spark.tag, Strings.text("", "") + isVodMode);
    }

    /** Live TV after the lists are in (19 outside VOD mode, 22): nothing says which channel, so none is started. */
    public static void playLive(Spark spark) {
        com.tencent.mars.xlog.Log.i(spark.tag, Strings.text("", "") + isVodMode);
    }

    /** The VOD group list (message 19): ResponseCallback 2 sorts it into ChannelCache, then message 22. */
    public static void loadVod(Spark spark) {
        // Tagged with the activity, so OkGo can cancel it by that tag.
        com.lzy.okgo.OkGo.<String>get(app.epg.AuthManager.resolveUrl(app.epg.ServerUrls.VOD)).tag(spark)
                .execute(new app.epg.ResponseCallback(2, spark));
    }

    /** An update answer (60): the cached response texts go. */
    public static void clearCache(Spark spark) {
        // listFiles gives null for a missing directory, which the loop guard covers; only
        // top-level files go, and a failed delete is ignored.
        File[] files = cacheStore.storage.dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** The list display settings read at sign-in (15): view mode 0 shows the VOD groups as a grid. */
    public static void updateSettings(Spark spark) {
        // Only view mode 0 gives the grid; any other value turns it off.
        spark.appState.gridMode = spark.config.viewMode.value == 0;
    }

    /** 202: a connected cast device loads what plays here. */
    public static void syncRemote(Spark spark) {
        // Nothing happens without a connected device.
        if (org.bitspark.android.utils.CastManager.instance().connected) {
            org.bitspark.android.utils.CastManager.instance().mediaUrl = spark.currentUrl;
            // A mode 0 handler run on the main thread takes over from here.
            new SparkEventHandler(spark, 0).runOnMain();
        }
    }

    /** 94: the playing url is opened again. */
    public static void reconnect(Spark spark) {
        // Nothing happens before the first play.
        if (spark.currentUrl != null) {
            spark.openUrl(spark.currentUrl);
        }
    }

    /** A live cast: the device gets the url playing now. */
    public static void prepareCast() {
        // Sets only the url, on the activity last created.
        org.bitspark.android.utils.CastManager.instance().mediaUrl = current.currentUrl;
    }

    /** The service's background image behind the home page (once that page has its view). */
    public static void applyHomeBackground(Spark spark, String url) {
        final View root = spark.homeFragment.homeRootView;
        // Before the home page has its view nothing loads and the background stays as it is.
        if (root != null) {
            Glide.with(spark).load(url).listener(new RequestListener<Drawable>() {
                public void onLoadFailed(GlideException error, Object model) {
                }

                // The background changes only when the image arrives; a failed load changes
                // nothing.
                public void onResourceReady(Drawable resource, Object model) {
                    root.setBackground(resource);
                }
            }).preload();
        }
    }

    /**
     * 80: the url from the play bundle. The bundle ChannelManager.play(ChannelBean…) sent plays live (BSLIVE);
     * currentItem = the playlist entry whose address is the url (BSVOD), else the playlist ends.
     */
    public static void playVideo(Spark spark, Bundle data) {
        String url = data.getString(Strings.text("", ""));
        ChannelManager manager = ChannelManager.getInstance();
        // Only the entry at position of an active playlist can match.
        Object entry = manager.isActive() ? manager.items.get(manager.position) : null;
        // A url differing from that entry's address gives null.
        spark.currentItem = entry != null && android.text.TextUtils.equals(url, ((ChannelBean.SourcesBean) entry).getAddress()) ? entry : null;
        // Any other play ends the playlist, so isActive is false from here on.
        if (spark.currentItem == null) manager.finish();
        // Compared by identity: only the bundle ChannelManager stored counts as live, so restore
        // with another bundle object, even an equal one, plays as non-live.
        liveMode = data == manager.liveData;
        // Live first, then a playlist entry as BSVOD, else the type named by the url, which for a
        // plain address is STATIC.
        spark.videoType = liveMode ? Constants.VIDEO_TYPE.BSLIVE
                : spark.currentItem != null ? Constants.VIDEO_TYPE.BSVOD : videoTypeOf(url);
        spark.fallbackUrl = url;
        // Both flags start over for the new stream.
        spark.state.tracksPending = true;
        spark.firstFrameRendered = false;
        if (app.playback.SparkSettings.showControls) {
            // the engine is asked for the stream too; its prepared url (81) takes over
            waitingForPrepare = true;
            com.tvbus.engine.TVCore.getInstance().start(url);
        }
        // The url plays at once, also while the engine prepares its own.
        spark.openUrl(url);
        // Recorded after opening; manager.state then takes the entry the history made.
        HistoryStore.record(data, spark.videoType);
        manager.state = HistoryStore.current;
    }

    /** 85: plays the saved play bundle again. */
    public static void restore(Spark spark, Bundle data) {
        playVideo(spark, data);
    }

    /** The video type a bundle names; a value that names none (a plain address) is a static file. */
    static Constants.VIDEO_TYPE videoTypeOf(String text) {
        for (Constants.VIDEO_TYPE type : Constants.VIDEO_TYPE.values()) {
            // Exact, case-sensitive match; a null text matches none and gives STATIC.
            if (type.name().equals(text)) {
                return type;
            }
        }
        return Constants.VIDEO_TYPE.STATIC;
    }

    /** Opens url on the player of playerMode (0 = VideoView, else media3) and restarts the progress ticks. */
    public void openUrl(String url) {
        currentUrl = url;
        // An earlier error text is hidden before the new stream starts.
        errorText.setVisibility(View.GONE);
        // Removed first, so only one progressUpdater stays queued however often urls are opened.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        if (playerMode == 0) {
            videoView.setVideoPath(url);
            videoView.start();
            // media3 is left as it was while the VideoView plays.
            return;
        }
        // Replaces whatever the player held; prepare then play starts it.
        player.setMediaItem(androidx.media3.common.MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public static void reportError(Spark spark, String url) {
        // Only the url is kept; nothing plays.
        spark.fallbackUrl = url;
    }

    public static void playFallback(Spark spark, String url) {
        spark.openUrl(url);
    }

    /** The end of a VOD with nothing after it: the player stops, the controls come back. */
    public static void handleCompletion(Spark spark, int arg) {
        stopPlayback(spark);
        spark.startPlayback(true);
    }

    /** Plays the playlist entry after item; false when item is not in the playlist or is its last. */
    public static boolean playNextItem(Spark spark, Object item) {
        ChannelManager manager = ChannelManager.getInstance();
        int index = manager.items == null ? -1 : manager.items.indexOf(item);
        // indexOf gives -1 for an item not in the list. Example: with three items, item 1 plays
        // item 2; item 2 is the last and gives false.
        if (index < 0 || index >= manager.items.size() - 1) {
            return false;
        }
        // The playlist's title and start time carry over; playVideo then matches the new entry by
        // its address.
        manager.play(manager.items, manager.title, index + 1, manager.startTime);
        return true;
    }

    /** The title of the playlist entry after item, or null. */
    public static String nextItemName(Object item) {
        ChannelManager manager = ChannelManager.getInstance();
        int index = manager.items == null ? -1 : manager.items.indexOf(item);
        if (index < 0 || index >= manager.items.size() - 1) {
            return null;
        }
        // The next entry's subtitle text serves as its name.
        return ((ChannelBean.SourcesBean) manager.items.get(index + 1)).getSubTitle();
    }

    /** An engine event: handled when its JSON holds a value under key; while a play waits, that value is the url. */
    public static boolean handleCoreEvent(Spark spark, String key, String value) {
        try {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(value);
            // A missing or empty value means not handled; text that fails to parse also gives
            // false, through the catch.
            String found = json == null ? null : json.getString(key);
            if (found == null || found.isEmpty()) {
                return false;
            }
            if (waitingForPrepare) {
                // Outside a waiting play the value is accepted but not kept.
                pendingUrl = found;
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Every track of the renderer as a menu entry. */
    public static void collectTracks(int rendererIndex, MappingTrackSelector.MappedTrackInfo info, ArrayList list) {
        androidx.media3.exoplayer.source.TrackGroupArray groups = info.getTrackGroups(rendererIndex);
        for (int g = 0; g < groups.length; g++) {
            androidx.media3.common.TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                androidx.media3.common.Format format = group.getFormat(t);
                // Each entry keeps its renderer, group and track indices, so selectTrack can build
                // an override; none starts selected. Example: groups of 1 and 3 tracks give four
                // entries, (0,0), (1,0), (1,1), (1,2).
                list.add(new SubtitleMenu(format.label, format.language, rendererIndex, g, t, false));
            }
        }
    }

    /** A playback error: the text in the middle of the player, the loading view gone. */
    public static void showError(int type, String text) {
        // Acts on current, the activity last created.
        current.loadingView.setVisibility(View.GONE);
        current.errorText.setText(text);
        current.errorText.setVisibility(View.VISIBLE);
    }

    /** The shown channel's logo (big, else small), or null. */
    public static String getLogoUrl() {
        ChannelBean channel = current.state.currentChannel.getValue();
        if (channel == null || channel.getLogo() == null || channel.getLogo().getImage() == null) {
            return null;
        }
        ChannelBean.LogoBean.ImageBean image = channel.getLogo().getImage();
        // A null or empty big image falls back to the small one, which may itself be null.
        return android.text.TextUtils.isEmpty(image.getBig()) ? image.getSmall() : image.getBig();
    }

    public static SeekBar getSeekBar(Spark spark) {
        return spark.seekBar;
    }

    public static SeekBar getVolumeBar(Spark spark) {
        return spark.volumeBar;
    }

    public static TextView getVolumeLabel(Spark spark) {
        return spark.volumeLabel;
    }

    public static int getVolume(Spark spark) {
        return spark.progress;
    }

    public static Constants.VIDEO_TYPE getVideoType(Spark spark) {
        return spark.videoType;
    }

    // ---- instance methods ----

    public void reload() {
        handler.sendEmptyMessage(9);
    }

    public void hideAll() {
        // Hides the panels without moving focus, unless the menu held it.
        hidePanels(false);
        hintView.setVisibility(View.GONE);
    }

    /** Hides the side menu and the player's lists; focusPage, or a focus in the menu, gives the focus to the page. */
    public void hidePanels(boolean focusPage) {
        // A menu holding focus would otherwise leave it on a hidden view, so the page takes it
        // then.
        focusPage |= menuLayout.hasFocus();
        menuLayout.setVisibility(View.GONE);
        detailListView.setVisibility(View.GONE);
        seasonListView.setVisibility(View.GONE);
        sideMenuVisible = false;
        if (focusPage) {
            viewPager.requestFocus();
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean focus) {
        // Also sets sideMenuVisible.
        showSideMenu(this);
        if (focus) {
            FocusUtils.focusView(menuView);
        }
    }

    public void onMenuHidden(boolean fromTab) {
        sideMenuVisible = false;
    }

    /** Shows the side menu (or hides it) so one of its toggles can take the focus. */
    public void setMenuEnabled(Boolean enabled) {
        // A null Boolean throws on unboxing.
        if (enabled) {
            showSideMenu(this);
        } else {
            hidePanels(false);
        }
    }

    public void highlightTab(View tab) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View child = tabGroup.getChildAt(i);
            // Exactly the given tab ends selected; a view outside the group leaves all of them
            // unselected.
            child.setSelected(child == tab);
        }
    }

    public void focusNav(CompoundButton view) {
        view.requestFocus();
        // Checking a side-menu toggle runs its listener from onCreate, which unchecks it and
        // focuses the page's tab.
        view.setChecked(true);
    }

    public void showToast(int type, String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setChannelIndex(int index) {
        pendingChannelIndex = index;
    }

    /** The player's controls: the overlay, with the player menu list while a VOD item plays. */
    public void setControlsVisible(boolean visible) {
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The player menu list shows only for BSVOD or STATIC.
        menuListView.setVisibility(visible && isVod() ? View.VISIBLE : View.GONE);
    }

    public void setBusy(boolean busy) {
        loadingView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /** 84 has restarted the player: the error text goes. */
    public void setPrepared(boolean prepared) {
        if (prepared) {
            // false leaves the error text as it is.
            errorText.setVisibility(View.GONE);
        }
    }

    public void setTime(String time) {
        seekTimeView.setText(time);
    }

    /** The P2P engine: its service and its core with this activity's listener (9990 stops them). */
    public void startTvcar() {
        startService(new android.content.Intent(this, com.tvbus.engine.TVService.class));
        // A new mode 0 listener is set at each call.
        com.tvbus.engine.TVCore.getInstance().setTVListener(new SparkEventHandler(this, 0));
    }

    /** Start done: the loading view goes; a subscription past its end date gets the expiry notice (1000). */
    public void onLoadFinished() {
        loadingView.setVisibility(View.GONE);
        AuthInfo authInfo = AuthManager.authInfo;
        // EndTime is compared with the clock in milliseconds; 0 or less means no end date.
        if (authInfo != null && authInfo.user != null && authInfo.user.EndTime > 0
                && authInfo.user.EndTime < System.currentTimeMillis()) {
            handler.sendEmptyMessage(1000);
        }
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    public boolean isVod() {
        // A null videoType, before any play, counts as live.
        return videoType == Constants.VIDEO_TYPE.BSVOD || videoType == Constants.VIDEO_TYPE.STATIC;
    }

    public boolean isLive() {
        return !isVod();
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isClosing() {
        return isFinishing();
    }

    public boolean isProgressPaused() {
        // Paused means the player does not want to play, even while it buffers.
        return !player.getPlayWhenReady();
    }

    /** Not playing: the play/pause toggle would start it, so pause the player itself. */
    public boolean shouldPauseDirectly() {
        return !player.isPlaying();
    }

    /** 142: the focused channel's programmes for the overlay (keys share one hidden text: the last put stays). */
    public void handlePlayerMessage(Message msg) {
        Bundle data = msg.getData();
        // next is set before current, and LiveData setValue notifies at once on the main thread,
        // so the next-programme observer runs first.
        state.nextEpg.setValue((org.bitspark.android.beans.EpgBeans.EpgBean) data.getSerializable(AppEnvironment.TOKEN_KEY));
        state.currentEpg.setValue((org.bitspark.android.beans.EpgBeans.EpgBean) data.getSerializable(AppEnvironment.SERVICE_KEY));
    }

    public void finishSession() {
        finish();
    }

    /** The image at url into view, placeholder meanwhile and when there is none. */
    public void loadImage(String url, int placeholder, ImageView view) {
        // The placeholder goes in first, so a reused view never shows its old image while loading;
        // a failed load shows it too.
        view.setImageResource(placeholder);
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).error(placeholder).into(view);
        }
    }

    public void setPlayerScale(float scale) {
        applyScale(scale);
    }

    public void applyScale(float scale) {
        // Both axes use the same factor about the view's pivot; 0.5 halves the player.
        playerContainer.setScaleX(scale);
        playerContainer.setScaleY(scale);
    }

    /** The first frame: the error text goes; a VOD item shows its controls. */
    public void onFirstFrame() {
        errorText.setVisibility(View.GONE);
        if (isVod()) {
            // A live stream leaves the controls as they are.
            setControlsVisible(true);
        }
    }

    public void updateTrackMenu() {
        // Only the VOD subtitle list is refreshed.
        subtitleAdapter.notifyDataSetChanged();
    }

    public void refreshMenu() {
        menuAdapter.notifyDataSetChanged();
    }

    /** Marks entry index of tracks and selects its track on the player; an entry of no track of the list's renderer
     *  (close, automatic) clears the choice: no subtitle, the automatic quality. */
    public void selectTrack(int index, ArrayList tracks) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // An out-of-range index, or no mapped tracks yet, changes nothing, not even the marks.
        if (index < 0 || index >= tracks.size() || info == null) {
            return;
        }
        // Exactly one entry ends marked.
        for (int i = 0; i < tracks.size(); i++) {
            ((SubtitleMenu) tracks.get(i)).setSelected(i == index);
        }
        SubtitleMenu menu = (SubtitleMenu) tracks.get(index);
        // The first entry's renderer stands for the whole list, so a list must begin with a real
        // track.
        int renderer = ((SubtitleMenu) tracks.get(0)).rendererIndex;
        // The automatic quality entry (renderer -1), for instance, differs, so the overrides go
        // and the player chooses freely.
        if (menu.rendererIndex != renderer) {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(renderer).build());
            return;
        }
        // The override names one track of one group; entry (1,2) forces the third track of the
        // second group.
        trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(menu.rendererIndex,
                info.getTrackGroups(menu.rendererIndex),
                new DefaultTrackSelector.SelectionOverride(menu.getGroupIndex(), menu.getTrackIndex())).build());
    }

    public void selectQuality(int index, ArrayList qualities) {
        // Quality entries are track entries too.
        selectTrack(index, qualities);
    }

    /** The video tracks as quality entries, the automatic entry last; the entry the track selector holds is marked. */
    public void collectQualities(int rendererIndex, MappingTrackSelector.MappedTrackInfo info) {
        // Rebuilt from scratch each time, so earlier marks are gone.
        state.qualities.clear();
        collectTracks(rendererIndex, info, state.qualities);
        if (state.qualities.isEmpty()) {
            // No video tracks leaves the list empty, without an automatic entry.
            return;
        }
        // Renderer -1 keeps this entry apart from the real tracks in selectTrack.
        state.qualities.add(new SubtitleMenu(getString(R.string.auto), null, -1, 0, 0, false));
        DefaultTrackSelector.SelectionOverride held = trackSelector.getParameters()
                .getSelectionOverride(rendererIndex, info.getTrackGroups(rendererIndex));
        // Automatic unless an override names a track. Example: three tracks plus automatic give
        // size 4 and index 3; an override of group 0 track 1 selects the entry (0,1).
        state.qualityIndex = state.qualities.size() - 1;
        for (int i = 0; held != null && i < state.qualities.size() - 1; i++) {
            SubtitleMenu menu = (SubtitleMenu) state.qualities.get(i);
            // Only the first track of the override is compared.
            if (menu.groupIndex == held.groupIndex && menu.trackIndex == held.tracks[0]) {
                state.qualityIndex = i;
            }
        }
        ((SubtitleMenu) state.qualities.get(state.qualityIndex)).setSelected(true);
    }

    /** The last quality entry (automatic). */
    public void onLastQualitySelected() {
        // With an empty list the index is -1 and selectTrack does nothing.
        selectQuality(state.qualities.size() - 1, state.qualities);
    }

    public void resetPlayback() {
        position = 0;
        duration = 0;
    }

    /** Playing is over: the hint goes, the controls show (show = true). */
    public void startPlayback(boolean restart) {
        hideHint();
        // The argument decides the controls: true shows them, false hides them.
        setControlsVisible(restart);
    }

    /** After releasePlayer: playback starts over from nothing (no stream, playlist or live play); controls show when restart. */
    public void restartPlayback(boolean restart) {
        // Leaves ChannelManager with no playlist and no history entry before the controls change.
        resetPlayback();
        fallbackUrl = null;
        currentItem = null;
        liveMode = false;
        ChannelManager.getInstance().finish();
        ChannelManager.getInstance().state = null;
        startPlayback(restart);
    }

    public void stopUpdates() {
        // openUrl posts the updater again at the next play.
        handler.removeCallbacks(progressUpdater);
    }

    /** The watchdog: no first frame by then counts as a stall. */
    public void scheduleProgressCheck(int delayMs) {
        // Example: 15000 sets a deadline 15 s from now.
        lastActiveTime = System.currentTimeMillis() + delayMs;
    }

    /** Shows the hint for durationMs (96 hides it). */
    public void showOverlay(int durationMs) {
        hintView.setVisibility(View.VISIBLE);
        // Removing the pending 96 restarts the timer: calls at 0 s and 2 s with 5000 ms hide the
        // hint at 7 s.
        handler.removeMessages(96);
        handler.sendEmptyMessageDelayed(96, durationMs);
    }

    public void showNetSpeed(String speed) {
        netSpeedText.setText(speed);
    }

    /** No programme now: the overlay's programme texts and bar are cleared, the bar stops. */
    public void showNoProgram() {
        // Removing the posted progressTask stops the programme bar updating.
        AppState.uiHandler.removeCallbacks(progressTask);
        currentProgramName.setText("");
        currentProgramTime.setText("");
        programProgress.setProgress(0);
        showNoNextProgram();
    }

    public void showNoNextProgram() {
        nextProgramName.setText("");
        nextProgramTime.setText("");
    }

    /** The playing live channel's sources as live-settings rows, the playing one selected. */
    public List liveSources() {
        // No channel, or no sources, gives an empty list.
        ArrayList rows = new ArrayList();
        ChannelBean channel = ChannelManager.getInstance().currentChannel;
        if (channel != null && channel.getSources() != null) {
            for (ChannelBean.SourcesBean source : channel.getSources()) {
                // Selected when its address is the url now playing.
                rows.add(new Source(source.getSubTitle(), source.getAddress(),
                        source.getAddress() != null && source.getAddress().equals(currentUrl)));
            }
        }
        return rows;
    }

    /** Live-settings source choice: plays that source of the playing channel. */
    public final TabType sourceSwitch = item -> {
        ChannelBean channel = ChannelManager.getInstance().currentChannel;
        List<ChannelBean.SourcesBean> sources = channel.getSources();
        for (int i = 0; i < sources.size(); i++) {
            // Every source with that address plays, each sending its own message 80, so the last
            // one sent plays last.
            if (sources.get(i).getAddress().equals(((Source) item).address)) {
                ChannelManager.getInstance().play(channel, Boolean.TRUE, i, ContentType.CHANNEL.name());
            }
        }
        // Returns null; the play message is the whole answer.
        return null;
    };

    /** Live-settings subtitle choice: selects that track and keeps its language for the channel. */
    public final TabType subtitleSwitch = item -> {
        // An item not in liveSubtitles gives index -1, which selectTrack ignores.
        selectTrack(state.liveSubtitles.indexOf(item), state.liveSubtitles);
        ChannelBean channel = ChannelManager.getInstance().currentChannel;
        if (channel != null) {
            // Keyed by the channel id as text; a later choice for the same channel replaces it.
            ChannelManager.getInstance().subtitleLanguages.put(String.valueOf(channel.getChid()),
                    ((SubtitleMenu) item).getLanguage());
        }
        return null;
    };

    // the guide store, the user tab's registration, the play/pause button and the cast session listener
    public static app.epg.EpgStore epgStore;

    final void setUpGuideAndButtons() {
        // Static, so loadEpg can tag its request with it.
        epgStore = new app.epg.EpgStore();
        // The pattern for guide times, in the device's default locale.
        epgStore.timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
        userTab.setOnClickListener(v -> registerUser());
        // Toggles between playing and paused.
        playPauseButton.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
        // One listener object for all activities; it acts on current when a session changes.
        org.bitspark.android.utils.CastManager.instance().sessionProvider.getSessionManager()
                .addSessionManagerListener(CastSessions.INSTANCE, com.google.android.gms.cast.framework.CastSession.class);
    }

    /** The user page's action: register this device (mode 2 sign-in afterwards). */
    public void registerUser() {
        // Made once and reused until resetState drops it.
        if (authManager == null) {
            authManager = new app.epg.AuthManager(this);
        }
        authManager.registerDevice();
    }

    /** The channel list (after sign-in): kind-0 callback parses it, caches it, falls back to the cache. */
    public static void loadChannels(Spark spark) {
        // Tagged with the activity, so OkGo can cancel it by that tag.
        com.lzy.okgo.OkGo.<String>get(app.epg.AuthManager.resolveUrl(app.epg.ServerUrls.CHANNELS)).tag(spark)
                .execute(new app.epg.ResponseCallback(0, spark));
    }

    /** The guide file (once channels are in) into the cache dir, parsed by the Spark-held EpgStore. */
    public static void loadEpg(Spark spark) {
        // Saved as epg.json in the app's cache directory, tagged with the store.
        com.lzy.okgo.OkGo.<java.io.File>get(app.epg.AuthManager.resolveUrl(app.epg.ServerUrls.EPG)).tag(epgStore)
                .execute(new app.epg.DownloadCallback(epgStore, spark.getCacheDir().getAbsolutePath(), "epg.json"));
    }

    /** Cast sessions (one listener, for the activity now running): a started one loads the playing url on the
     * device and pauses here; an ended one is cleared. */
    public static final class CastSessions implements com.google.android.gms.cast.framework.SessionManagerListener {
        static final CastSessions INSTANCE = new CastSessions();

        public void onSessionStarted(com.google.android.gms.cast.framework.CastSession session, String sessionId) {
            org.bitspark.android.utils.CastManager cast = org.bitspark.android.utils.CastManager.instance();
            cast.connected = true;
            cast.session = session;
            // Any remote client of an earlier session is dropped.
            cast.remoteClient = null;
            // The device gets the url last opened here.
            cast.mediaUrl = current.currentUrl;
            new SparkEventHandler(current, 0).runOnMain();
        }

        public void onSessionEnded(com.google.android.gms.cast.framework.CastSession session, int error) {
            org.bitspark.android.utils.CastManager cast = org.bitspark.android.utils.CastManager.instance();
            cast.connected = false;
            // All four fields return to none.
            cast.session = null;
            cast.remoteClient = null;
            cast.mediaUrl = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Sent before super, while the handler and this activity still exist.
        handler.sendEmptyMessage(9990);
        super.onDestroy();
    }

    // channel up/down plays the next/previous channel; past the group's end, the next group with
    // channels is selected and its first (up) or last (down) channel plays (pendingScroll 1/2).
    public void stepChannel(int delta) {
        LiveTvFragment f = liveTvFragment;
        // Nothing happens before the live page has groups and channels.
        if (f == null || f.groupAdapter == null || f.channelBeans.isEmpty()) return;
        // A channel not in the group gives -1 + delta: up then plays the first channel, down
        // leaves the group.
        int pos = f.channelBeans.indexOf(ChannelManager.getInstance().currentChannel) + delta;
        if (pos >= 0 && pos < f.channelBeans.size()) {
            f.playChannelAt(pos);
            return;
        }
        int groups = f.groupAdapter.orderedIds.size();
        int g = f.groupAdapter.orderedIds.indexOf(f.currentGroupId);
        // Tries each other group once, never the current one; when all are skipped, nothing plays.
        for (int i = 1; i < groups; i++) {
            // Wraps both ways; the outer modulo brings Java's negative remainder back into range.
            // Example: 5 groups, g 0, down: ((0 - 1) % 5 + 5) % 5 = 4.
            int next = ((g + delta * i) % groups + groups) % groups;
            if (!f.shouldSkipGroup(next)) {
                f.pendingScroll = delta > 0 ? 1 : 2;
                f.selectGroup(next);
                return;
            }
        }
    }

    // playback views, the player menus and the progress ticks
    public TextView errorText;
    public TextView netSpeedText;
    public RecyclerView menuListView;
    public DelayedUiTask progressUpdater;

    final void setUpPlayerMenus() {
        // Found here rather than in findViews, so they stay null until this runs.
        errorText = findViewById(R.id.error_text);
        netSpeedText = findViewById(R.id.net_speed_text);
        menuListView = findViewById(R.id.player_menu_list);
        speedMeter = new ProgressInfo();
        // The meter counts bytes from this point on.
        player.addAnalyticsListener(speedMeter);
        state.vodMenus.clear();
        // Five menus, each with the boolean passed to VodMenu as given.
        state.vodMenus.add(new VodMenu(MenuKind.b.name(), true));
        state.vodMenus.add(new VodMenu(MenuKind.a.name(), false));
        state.vodMenus.add(new VodMenu(MenuKind.c.name(), false));
        state.vodMenus.add(new VodMenu(MenuKind.d_2.name(), true));
        state.vodMenus.add(new VodMenu(MenuKind.e.name(), true));
        state.speeds.clear();
        float[] speeds = {0.5f, 1f, 1.5f, 2f};
        for (float speed : speeds) {
            state.speeds.add(new SpeedBean(String.valueOf(speed), speed));
        }
        // Entry 1 is 1.0, normal speed.
        state.speedIndex = 1;
        menuAdapter = new app.history.MenuAdapter();
        menuAdapter.items = state.vodMenus;
        // Each SparkEventHandler mode names the list it serves: 10 menu, 11 seasons (focus and
        // click), 15 sources, 13 subtitles, 16 audio, 14 quality, 12 speed.
        menuAdapter.listener = new SparkEventHandler(this, 10);
        menuListView.setAdapter(menuAdapter);
        SparkEventHandler seasons = new SparkEventHandler(this, 11);
        // Type 0 for the season list, 1 for the other lists.
        seasonAdapter = new SeasonAudioAdapter(0, state.seasons);
        seasonAdapter.focusListener = seasons;
        seasonAdapter.clickListener = seasons;
        sourceAdapter = new EpisodeAdapter();
        sourceAdapter.clickListener = new SparkEventHandler(this, 15);
        subtitleAdapter = new SeasonAudioAdapter(1, state.vodSubtitles);
        subtitleAdapter.clickListener = new SparkEventHandler(this, 13);
        audioAdapter = new SeasonAudioAdapter(1, state.audioTracks);
        audioAdapter.clickListener = new SparkEventHandler(this, 16);
        qualityAdapter = new SeasonAudioAdapter(1, state.qualities);
        qualityAdapter.clickListener = new SparkEventHandler(this, 14);
        speedAdapter = new SeasonAudioAdapter(1, state.speeds);
        speedAdapter.clickListener = new SparkEventHandler(this, 12);
        // A mode 2 updater, posted once here; openUrl posts it again at every play.
        progressUpdater = new DelayedUiTask(this, 2);
        handler.post(progressUpdater);
    }

    /** The step of the seek bar's keys and of fast-forward and rewind (93). */
    public static final int seekStepSeconds = 10;

    /** The seek bar of a play with a length: LEFT/RIGHT drag a target from the playing position, its time shown over
     *  the thumb; the key's release seeks there, and the time label hides a while later. */
    final void setUpSeekBar() {
        seekBar.setOnKeyListener((v, keyCode, event) -> {
            // Other keys, or a stream with no known length, get the bar's default handling.
            if ((keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)
                    || player.getDuration() <= 0) {
                return false;
            }
            PlaybackProgress seek = progressTracker;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The first press of a drag starts from the playing position.
                if (!seek.dragging) {
                    seek.dragging = true;
                    seek.lastTime = player.getCurrentPosition();
                }
                long step = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? seekStepSeconds : -seekStepSeconds) * 1000L;
                // Clamped to 0..duration: from 5 s, LEFT gives 0; from 55 s of 60 s, RIGHT gives
                // 60 s.
                seek.lastTime = Math.max(0, Math.min(player.getDuration(), seek.lastTime + step));
                // The time label stays while keys keep coming.
                handler.removeCallbacks(seek.hideTask);
                seek.updateProgress(seek.lastTime);
            } else if (seek.dragging) {
                seek.dragging = false;
                player.seekTo(seek.lastTime);
                handler.postDelayed(seek.hideTask, seek.delaySeconds * 1000L);
            }
            // Consumed, so the bar itself never moves on these keys.
            return true;
        });
    }

    /** The pieces getUi(spark) gives: the pager and the menu lists. */
    public static final class Ui {
        public ViewPager2 pager;
        public MenuFragment channelMenu;
        public MenuFragment groupMenu;
    }

    /** List display settings (sort and view mode) applied after sign-in. */
    public static final class Config {
        public final Setting sortMode = new Setting();
        public final Setting viewMode = new Setting();
    }

    public static final class Setting {
        /**
         * Both setters write this one field.
         */
        public int value;

        public void setSort(Integer sort) {
            // A null sort throws on unboxing.
            value = sort;
        }

        public void setView(int view) {
            value = view;
        }
    }

    /** Whether the player overlay is in use (message 122 keeps it then). */
    public static final class OverlayState {
        /**
         * A plain flag; nothing here sets it.
         */
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /** The side panel MenuUtils opens; a page change closes it. */
    public final class SidePanel {
        public void close() {
            // Only the flag changes; no view is hidden.
            sideMenuVisible = false;
        }
    }

    /** The tab strip: refresh re-highlights the checked tab. */
    public final class TabBar {
        public void refresh() {
            // Only asks for a redraw; no checked or selected state changes.
            tabGroup.invalidate();
        }
    }

    /** Live subtitle settings: position (0 top, 1 bottom) and its label. */
    public static final class SubtitleSettings {
        public int subtitlePosition;
        public final Label positionLabel = new Label();
    }

    public static final class Label {
        public String text;

        public void set(String value) {
            text = value;
        }
    }
}
