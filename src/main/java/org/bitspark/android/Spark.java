package org.bitspark.android;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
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
import androidx.leanback.widget.BaseGridView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.beens.android.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
import app.playback.MenuFragment;
import app.playback.PlaybackProgress;
import app.playback.ProgressInfo;
import app.playback.SparkEventHandler;
import app.playback.SparkHandler;
import app.playback.TabPageListener;
import app.playback.TrackSelectionAction;
import app.text.Strings;
import channel.ChannelManager;
import state.TrackState;
import tasks.ProgressTask;
import tv.livesettings.LiveSettingsController;

/** The main activity: tabs and pages, the player, the side menu, and the hub every area reaches. */
public class Spark extends FragmentActivity {

    // ---- shared (static) state ----
    public static MainHandler handler;
    public static FileCache cache;
    public static CacheStore cacheStore;
    public static HistoryStore historyStore;
    public static DisplayMetrics displayMetrics;
    public static LiveTvFragment liveTvFragment;
    public static boolean isStarting;
    public static boolean isVodMode;
    public static boolean liveMode;
    public static boolean pendingRefresh;
    public static boolean sideMenuVisible;
    public static boolean restrictionPassed;
    public static boolean useFirstLockIcon;
    public static boolean exitConfirmed;
    public static boolean adultAllowed;
    public static boolean blockAutoNext;
    public static boolean waitingForPrepare;
    public static boolean reducedMode;
    public static int trackMode;
    public static int playerMode;
    public static int focusArea;
    public static int selectedGroupType;
    public static String pendingUrl;
    static Spark current;

    // ---- instance state ----
    public final String tag = Strings.decode("", "");
    public TrackState state;
    public AppState appState;
    public HomeFragment homeFragment;
    public HistoryFragment historyFragment;
    public MenuFragment menuFragment;
    public MenuFragment menuPanel;
    public AuthManager authManager;
    public LiveSettingsController liveSettingsController;
    public final Config config = new Config();
    public final Ui ui = new Ui();
    public final OverlayState overlayState = new OverlayState();
    public final SidePanel sidePanel = new SidePanel();
    public final TabBar tabBar = new TabBar();
    public final SubtitleSettings subtitleSettings = new SubtitleSettings();
    public ContentType contentType = ContentType.DEFAULT;
    public boolean onMenuPage;
    public boolean resumePending;
    public boolean firstFrameRendered;
    public boolean foreground;
    public Bundle pendingData;
    public int progress;
    public int pendingChannelIndex;
    public long lastActiveTime;
    public long seekPosition;
    public long position;
    public long duration;
    public Object currentItem;
    public ChannelManager playbackItem;
    public String fallbackUrl;
    public String currentUrl;
    public Constants.VIDEO_TYPE videoType;

    // player
    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public VideoView videoView;
    public PlaybackProgress progressTracker;
    public ProgressInfo speedMeter;
    public ProgressTask progressTask;
    public TrackSelectionAction pendingTrackSelection;
    public BaseListAdapter menuAdapter;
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
        current = this;
        setContentView(R.layout.activity_main);
        handler = new MainHandler(this, Looper.getMainLooper());
        displayMetrics = getResources().getDisplayMetrics();
        new AppEnvironment(this);
        state = new TrackState();
        cache = new FileCache(new File(getCacheDir(), "spark-cache"));
        cacheStore = new CacheStore(new File(getCacheDir(), "spark-store"));
        historyStore = new HistoryStore();
        findViews();

        // pages
        homeFragment = new HomeFragment();
        liveTvFragment = new LiveTvFragment();
        appState = new AppState();
        historyFragment = new HistoryFragment();
        menuFragment = new MenuFragment();
        menuPanel = new MenuFragment();
        final Fragment[] pages = {liveTvFragment, appState, historyFragment, menuFragment, new MenuFragment(),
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
        ui.channelMenu = menuFragment;

        // tabs
        RadioButton[] tabs = {menuTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnFocusChangeListener(new FocusChangeHandler(this, i));
        }

        // observers and player
        state.currentChannel.observe(this, new SparkEventHandler(this, 0));
        trackSelector = new DefaultTrackSelector(this);
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        progressTracker = new PlaybackProgress(this, new SparkHandler());
        liveSettingsController = new LiveSettingsController(this);

        wireA();
        // ---- area wiring ----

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
        loadingView = findViewById(R.id.loading_view);
        splashView = findViewById(R.id.splash_view);
        maskView = findViewById(R.id.mask_view);
        overlayView = findViewById(R.id.overlay_view);
        hintView = findViewById(R.id.hint_view);
        messageText = findViewById(R.id.hint_text);
        playerContainer = findViewById(R.id.player_container);
        playerView = findViewById(R.id.player_view);
        videoView = findViewById(R.id.video_view);
        contentView = findViewById(R.id.content_view);
        channelView = findViewById(R.id.channel_view);
        zoneView = findViewById(R.id.zone_view);
        brandListView = findViewById(R.id.brand_list_view);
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
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    // ---- static helpers the areas call ----

    public static Ui getUi(Spark spark) {
        return spark.ui;
    }

    public static void showMessage(int type, String text) {
        Message message = handler.obtainMessage(250);
        message.arg2 = type;
        Bundle bundle = new Bundle();
        bundle.putString(Strings.text("", ""), text);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void showToast(int res) {
        Toast.makeText(current, res, Toast.LENGTH_SHORT).show();
    }

    public static void showSideMenu(Spark spark) {
        sideMenuVisible = true;
        spark.menuLayout.setVisibility(View.VISIBLE);
    }

    public static void resetState(Spark spark) {
        ChannelManager.getInstance().finish();
        spark.contentType = ContentType.DEFAULT;
        spark.pendingData = null;
    }

    public static void releasePlayer(Spark spark) {
        spark.player.stop();
        spark.videoView.stopPlayback();
    }

    public static void stopPlayback(Spark spark) {
        spark.player.stop();
    }

    public static void refreshMenu(Spark spark) {
        spark.refreshMenu();
    }

    public static void applyMode(Spark spark) {
    }

    public static void playLive(Spark spark) {
    }

    public static void loadVod(Spark spark) {
    }

    public static void clearCache(Spark spark) {
    }

    public static void updateSettings(Spark spark) {
    }

    public static void syncRemote(Spark spark) {
    }

    public static void reconnect(Spark spark) {
    }

    public static void prepareCast() {
    }

    public static void applyHomeBackground(Spark spark, String url) {
    }

    public static void playVideo(Spark spark, Bundle data) {
    }

    public static void restore(Spark spark, Bundle data) {
    }

    public static void reportError(Spark spark, String url) {
        spark.fallbackUrl = url;
    }

    public static void playFallback(Spark spark, String url) {
    }

    public static void handleCompletion(Spark spark, int arg) {
    }

    public static boolean playNextItem(Spark spark, Object item) {
        return false;
    }

    public static String nextItemName(Object item) {
        return null;
    }

    public static boolean handleCoreEvent(Spark spark, String key, String value) {
        return false;
    }

    public static void collectTracks(int rendererIndex, MappingTrackSelector.MappedTrackInfo info, ArrayList list) {
    }

    public static void showError(int type, String text) {
    }

    public static String getLogoUrl() {
        return null;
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

    // ---- instance methods the areas call ----

    public void reload() {
        handler.sendEmptyMessage(9);
    }

    public void hideAll() {
        hidePanels(false);
    }

    public void hidePanels(boolean keepFocus) {
        menuLayout.setVisibility(View.GONE);
        sideMenuVisible = false;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean focus) {
        menuLayout.setVisibility(View.VISIBLE);
        sideMenuVisible = true;
    }

    public void onMenuHidden(boolean fromTab) {
    }

    public void setMenuEnabled(Boolean enabled) {
        showMenu(enabled);
    }

    public void highlightTab(View tab) {
        tab.setSelected(true);
    }

    public void focusNav(View view) {
        view.requestFocus();
    }

    public void showToast(int type, String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setChannelIndex(int index) {
    }

    public void setControlsVisible(boolean visible) {
    }

    public void setBusy(boolean busy) {
    }

    public void setPrepared(boolean prepared) {
    }

    public void setTime(String time) {
    }

    public void startTvcar() {
    }

    public void onLoadFinished() {
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    public boolean isVod() {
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
        return false;
    }

    public boolean shouldPauseDirectly() {
        return false;
    }

    public void handlePlayerMessage(Message msg) {
    }

    public void finishSession() {
        finish();
    }

    public void loadImage(String url, int placeholder, ImageView view) {
        view.setImageResource(placeholder);
    }

    public void setPlayerScale(float scale) {
    }

    public void applyScale(float scale) {
    }

    public void onFirstFrame() {
    }

    public void updateTrackMenu() {
    }

    public void refreshMenu() {
    }

    public void selectTrack(int index, ArrayList tracks) {
    }

    public void selectQuality(int index, ArrayList qualities) {
    }

    public void onLastQualitySelected() {
    }

    public void resetPlayback() {
    }

    public void resetPlayer() {
    }

    public void startPlayback(boolean restart) {
    }

    public void restartPlayback(boolean restart) {
    }

    public void finishPlayback(boolean done) {
    }

    public void stopUpdates() {
    }

    public void scheduleProgressCheck(int delayMs) {
    }

    public void showOverlay(int durationMs) {
    }

    public void showNetSpeed(String speed) {
    }

    public void showNoProgram() {
    }

    public void showNoNextProgram() {
    }

    public List liveSources() {
        return new ArrayList();
    }

    // area A: sign-in follow-ups, EPG download, engine and cast hooks
    public static app.epg.EpgStore epgStore;

    final void wireA() {
        epgStore = new app.epg.EpgStore();
        epgStore.timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
        state.currentEpg.observe(this, new app.playback.EpgProgressObserver(this));
        state.nextEpg.observe(this, new app.playback.EpgNextObserver(this));
        com.tvbus.engine.TVCore.getInstance().setTVListener(new SparkEventHandler(this, 0));
        handler.sendEmptyMessage(50);
    }

    /** The channel list (after sign-in): kind-0 callback parses it, caches it, falls back to the cache. */
    public static void loadChannels(Spark spark) {
        com.lzy.okgo.OkGo.<String>get(app.epg.AuthManager.resolveUrl(app.epg.ServerUrls.CHANNELS)).tag(spark)
                .execute(new app.epg.ResponseCallback(0, spark));
    }

    /** The guide file (once channels are in) into the cache dir, parsed by the Spark-held EpgStore. */
    public static void loadEpg(Spark spark) {
        com.lzy.okgo.OkGo.<java.io.File>get(app.epg.AuthManager.resolveUrl(app.epg.ServerUrls.EPG)).tag(epgStore)
                .execute(new app.epg.DownloadCallback(epgStore, spark.getCacheDir().getAbsolutePath(), "epg.json"));
    }

    /** A cast session is ready: pause here and load the stream on the device. */
    public void onCastSessionReady() {
        new SparkEventHandler(this, 0).runOnMain();
    }

    @Override
    protected void onDestroy() {
        handler.sendEmptyMessage(9990);
        super.onDestroy();
    }

    // ---- members added by areas ----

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
        public int value;

        public void setSort(Integer sort) {
            value = sort;
        }

        public void setView(int view) {
            value = view;
        }
    }

    /** Whether the player overlay is in use (message 122 keeps it then). */
    public static final class OverlayState {
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /** The side panel MenuUtils opens; a page change closes it. */
    public final class SidePanel {
        public void close() {
            sideMenuVisible = false;
        }
    }

    /** The tab strip: refresh re-highlights the checked tab. */
    public final class TabBar {
        public void refresh() {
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

        public void h(String value) {
            text = value;
        }
    }
}
