/*
 * Routes UI, LiveData and streaming-core events for a Spark playback screen, using one handler
 * object per role chosen by the integer type given at construction. onItemClick applies a choice
 * from a settings list; onChanged reacts to observed values for menu visibility, back presses,
 * progress text, key codes and the current channel; onMenuSelected fills the detail list for a VOD
 * menu entry or a season. The TVListener callbacks log core events, pass them to
 * Spark.handleCoreEvent and post message codes to Spark.handler. Most branches write both
 * spark.state and the matching adapter, and these two must stay in step.
 */
package app.playback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import androidx.leanback.widget.BaseGridView;
import androidx.lifecycle.Observer;
import androidx.media3.common.C;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;

import app.channel.ui.AppState;
import app.epg.ChannelGroups;
import app.history.BaseSelectAdapter;
import app.history.MenuCallback;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.SessionManager;

import listeners.SelectionListener;
import tasks.ProgressTask;
import app.text.Strings;
import views.ViewUtils;

/**
 * The type field picks the branch each callback takes. An unmatched type falls to the default
 * branch, which treats the input as speed, channel or season data.
 */
public final class SparkEventHandler implements Observer, SelectionListener, MenuCallback, TVListener {
    public final Spark spark;
    public final int type;

    public SparkEventHandler(Spark spark, int type) {
        this.type = type;
        this.spark = spark;
    }

    @Override
    public void onItemClick(int position, View view) {
        switch (type) {
            // Type 11 moves the season list selection to the clicked row.
            case 11 -> ViewUtils.selectItem(spark.seasonListView, position);
            // Type 13 handles subtitles. A negative position skips any track change, but it is
            // still stored in the adapter and in state below.
            case 13 -> {

                if (position >= 0) {
                    // The last subtitle entry goes to selectTrack instead of an override. For
                    // example, with 4 entries, position 3 calls selectTrack and positions 0 to 2
                    // build an override.
                    if (position == spark.state.vodSubtitles.size() - 1) {
                        spark.selectTrack(position, spark.state.vodSubtitles);
                    } else if (position < spark.state.vodSubtitles.size()) {
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        SubtitleMenu subtitleMenu = (SubtitleMenu) spark.state.vodSubtitles.get(position);
                        MappingTrackSelector.MappedTrackInfo currentTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        // First text renderer that has track groups
                        int rendererIndex = -1;
                        // Renderers are scanned in order, stopping at the first text renderer with
                        // at least one track group. If there is no mapped info or no such
                        // renderer, the index stays -1 and no override is set.
                        if (currentTrackInfo != null) {
                            int i = 0;
                            while (true) {
                                if (i >= currentTrackInfo.getRendererCount()) {
                                    break;
                                }
                                if (currentTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                                    TrackGroupArray trackGroups = currentTrackInfo.getTrackGroups(i);
                                    if (trackGroups != null && trackGroups.length > 0) {
                                        rendererIndex = i;
                                        break;
                                    }
                                }
                                i++;
                            }
                        }
                        if (rendererIndex != -1) {
                            // The track groups come from mappedTrackInfo, which was read from the
                            // same selector. The override selects the menu entry's group index and
                            // track index within that renderer.
                            TrackGroupArray selectedGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                            DefaultTrackSelector defaultTrackSelector = spark.trackSelector;
                            // buildUponParameters starts from the current parameters, so only this
                            // renderer's override changes; setParameters then applies the new
                            // selection.
                            defaultTrackSelector.setParameters(defaultTrackSelector.buildUponParameters().setSelectionOverride(rendererIndex, selectedGroups, new DefaultTrackSelector.SelectionOverride(subtitleMenu.getGroupIndex(), subtitleMenu.getTrackIndex())).build());
                        }
                    }
                }
                // The adapter highlight and the state index are updated for every position,
                // including negative ones and the last entry.
                spark.subtitleAdapter.selectedPosition = position;
                spark.subtitleAdapter.notifyDataSetChanged();
                spark.state.subtitleIndex = position;
            }
            // Type 15 selects a source for the current item from the state's source list.
            case 15 -> spark.state.selectSource(position, spark.state.currentItem, spark.state.sources);
            case 16 -> {
                // Type 16 switches the audio track, then records the index in state and in the
                // adapter.
                spark.selectTrack(position, spark.state.audioTracks);
                spark.state.audioIndex = position;
                spark.audioAdapter.selectedPosition = position;
                spark.audioAdapter.notifyDataSetChanged();
            }
            case 14 -> {
                // Type 14 stores the index before branching. The last quality row calls
                // onLastQualitySelected; any other row applies the quality at that position.
                spark.state.qualityIndex = position;
                if (position == spark.qualityAdapter.items.size() - 1) {
                    spark.onLastQualitySelected();
                } else {
                    spark.selectQuality(position, spark.state.qualities);
                }
                spark.qualityAdapter.selectedPosition = position;
                spark.qualityAdapter.notifyDataSetChanged();
            }
            default -> {
                // Default (speed list): position indexes state.speeds, so it must be within that
                // list or get throws. The speed is applied to the player before state and adapter
                // are updated.
                spark.player.setPlaybackSpeed(((SpeedBean) spark.state.speeds.get(position)).getSpeed());
                spark.state.speedIndex = position;
                spark.speedAdapter.selectedPosition = position;
                spark.speedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts a CastLoadTask for this handler to the UI thread. An exception from runOnUiThread is
     * printed and not rethrown.
     */
    public void runOnMain() {
        Strings.decode("", "");
        Strings.decode("", "");
        String info = SessionManager.getInstance().info;
        try {
            spark.runOnUiThread(new CastLoadTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (type) {
            // Type 0: obj is an Integer visibility flag; 1 shows the menu and any other value
            // hides it. A null obj fails when it is unboxed.
            case 0 -> {

                int intValue = (Integer) obj;
                if (intValue == 1) {
                    BaseGridView gridView = spark.menuPanel.gridView;
                    if (gridView != null) {
                        // 1 is BaseGridView.FOCUS_SCROLL_ITEM. It is set on the grid, if one
                        // exists, before the menu becomes visible.
                        gridView.setFocusScrollStrategy(1);
                    }
                    spark.menuLayout.setVisibility(View.VISIBLE);
                    spark.showMenu(true);
                } else {
                    spark.menuLayout.setVisibility(View.GONE);

                    // onMenuHidden gets true only when a RadioButton holds focus as the menu
                    // hides; null focus or any other view gives false.
                    if (spark.getCurrentFocus() == null || !(spark.getCurrentFocus() instanceof RadioButton)) {
                        spark.onMenuHidden(false);
                    } else {
                        spark.onMenuHidden(true);
                    }

                }
            }
            case 1 -> {

                // Type 1 is a back event and is ignored while state is locked. Value 0 hides the
                // panels unless a RadioButton has focus, in which case the menu is shown; any
                // other value shows the menu.
                Integer backType = (Integer) obj;
                if (!spark.state.isLocked()) {
                    if (backType == 0) {

                        if (spark.getCurrentFocus() == null || !(spark.getCurrentFocus() instanceof RadioButton)) {
                            spark.hidePanels(true);
                        } else {
                            spark.showMenu(true);
                        }

                    } else {
                        spark.showMenu(true);
                    }
                }
            }
            case 2 -> {
                String str = (String) obj;
                // Type 2 passes the string to a ProgressTask posted on contentView, so the update
                // runs from the UI thread's queue.
                spark.contentView.post(new ProgressTask(this, 14, str));
            }
            case 3 -> {
                // Type 3: obj is a key code. Codes 1, 2, 3, 5 and 120 have actions; code 4 and any
                // other value do nothing.
                int keyCode = (Integer) obj;

                if (keyCode == 1) {
                    // While live playback is running, code 1 sends message 100 instead of opening
                    // the exit dialog.
                    if (spark.player.isPlaying() && Spark.liveMode) {
                        Spark.handler.sendEmptyMessage(100);
                    } else {
                        String tag = Strings.decode("", "");
                        String logMessage = Strings.decode("", "");
                        boolean logEnabled = AppUtils.DEBUG;
                        Log.i(tag, logMessage);
                        AppUtils.showExitDialog(spark);
                    }
                } else if (keyCode == 2) {
                    // Code 2 sends message 100 during live playback and 105 otherwise.
                    if (spark.player.isPlaying() && Spark.liveMode) {
                        Spark.handler.sendEmptyMessage(100);
                    } else {
                        Spark.handler.sendEmptyMessage(105);
                    }
                } else if (keyCode == 3) {
                    // Code 3 acts only when the VOD adapter exists. Outside live playback, it
                    // sends 144 if the selection is at or before row 0; otherwise it moves back by
                    // selectedPosition, to row 0. For example, selectedPosition 5 moves by -5.
                    BaseSelectAdapter baseSelectAdapter = spark.appState.vodAdapter;
                    if (baseSelectAdapter != null) {
                        boolean isPlaying = spark.player.isPlaying();
                        boolean liveMode = Spark.liveMode;
                        if (!isPlaying || !liveMode) {
                            if (baseSelectAdapter.selectedPosition <= 0) {
                                Spark.handler.sendEmptyMessage(144);
                            } else {
                                baseSelectAdapter.recyclerView.getLayoutManager();
                                baseSelectAdapter.moveSelection(-baseSelectAdapter.selectedPosition);
                            }
                        } else {
                            Spark.handler.sendEmptyMessage(100);
                        }
                    }
                } else if (keyCode == 4) {
                } else if (keyCode == 5) {
                    // Code 5 moves focus to the category list.
                    ViewUtils.requestFocus(spark.appState.categoryListView);
                } else if (keyCode == 120) {
                    AppState appState = spark.appState;
                    String logMessage = Strings.decode("", "");
                    boolean logEnabled = AppUtils.DEBUG;
                    Log.i(AppState.TAG, logMessage);
                    // Code 120: while the app state is loading, focus is deferred by installing a
                    // FocusHelper on the focus adapter. Otherwise focus goes to the group list
                    // when groups are shown, or else to the channel list.
                    if (appState.isLoading) {
                        appState.focusAdapter.focusHelper = new app.focus.FocusHelper(appState, 2, 5);
                    } else if (AppState.showGroups) {
                        ViewUtils.requestFocus(appState.groupListView);
                    } else {
                        ViewUtils.requestFocus(appState.channelListView);
                    }
                }
            }
            default -> {
                // Default (channel): obj must be a ChannelBean. The header logo, title and
                // favourite box are refreshed from it.
                ChannelBean channelBean = (ChannelBean) obj;

                spark.loadImage(Spark.getLogoUrl(), R.drawable.home_live_channel_not_uploaded_2x, spark.channelLogoView);
                spark.titleView.setText(channelBean.getName().getInit());
                int cha_id = channelBean.getChid();
                // Channels with level 18 or higher hide the favourite box. Others show it, checked
                // when the channel id's string form is in ChannelGroups.favoriteIds.
                if (channelBean.getLevel() >= 18) {
                    spark.favoriteCheckBox.setVisibility(View.GONE);
                } else {
                    spark.favoriteCheckBox.setVisibility(View.VISIBLE);
                    if (ChannelGroups.favoriteIds.contains(cha_id + "")) {
                        spark.favoriteCheckBox.setChecked(true);
                    } else {
                        spark.favoriteCheckBox.setChecked(false);
                    }
                }
                // Clears the state's channel item list once the header is updated.
                spark.state.channelItems.clear();

            }
        }
    }

    /**
     * Uses only the brand's first tag: it focuses the brand list, then sends message 131 with that
     * tag id in arg1 after 200 ms. A brand with no tags does nothing, and a tag that is not an
     * Integer makes the cast throw.
     */
    public void onBrandSelected(View view, Object obj) {
        BrandBean brandBean = (BrandBean) obj;

        if (brandBean.getTags().size() > 0) {
            int tagId = (Integer) brandBean.getTags().get(0);

            ViewUtils.requestFocus(spark.brandListView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = tagId;
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    /**
     * Type 10 handles a VOD menu entry, matching the entry's name against MenuKind constant names;
     * any other type treats obj as a SeasonMenu.
     */
    public void onMenuSelected(int position, Object obj) {
        switch (type) {
            case 10 -> {

                VodMenu vodMenu = (VodMenu) obj;
                spark.state.menuIndex = position;
                spark.menuAdapter.selectedPosition = position;
                spark.detailListView.setVisibility(View.VISIBLE);
                // Source entry: with one season or none, sources are copied from the current item.
                // With more seasons, the stored season index is reselected and selectSeason
                // rebuilds the sources.
                if (vodMenu.getName().equals(MenuKind.b.name())) {

                    spark.seasonAdapter.setItems(spark.state.seasons);
                    if (spark.state.seasons.size() <= 1) {
                        spark.state.sources.clear();
                        spark.state.sources.addAll(spark.state.currentItem.getSources());
                    } else if (spark.state.seasons.size() > 1) {
                        spark.seasonAdapter.selectedPosition = spark.state.seasonIndex;

                        spark.state.selectSeason(spark.seasonAdapter.selectedPosition);
                    }
                    // The source adapter is refilled only when sources exist, and
                    // sourcePosition(-1) gives its highlighted row.
                    if (!spark.state.sources.isEmpty()) {
                        spark.sourceAdapter.setItems(spark.state.sources);
                        spark.sourceAdapter.selectedPosition = spark.state.sourcePosition(-1);
                    }
                    // The season list is shown only when there are at least two seasons.
                    if (spark.state.seasons.size() <= 1) {
                        spark.seasonListView.setVisibility(View.GONE);
                    } else {
                        spark.seasonListView.setAdapter(spark.seasonAdapter);
                        spark.seasonListView.setVisibility(View.VISIBLE);
                        spark.seasonAdapter.notifyDataSetChanged();
                    }

                    spark.detailListView.setAdapter(spark.sourceAdapter);
                    spark.sourceAdapter.notifyDataSetChanged();
                    spark.detailListView.setVisibility(View.VISIBLE);
                    // Scrolls the detail list so the highlighted source is visible.
                    spark.detailListView.smoothScrollToPosition(spark.sourceAdapter.selectedPosition);
                } else if (vodMenu.getName().equals(MenuKind.a.name())) {
                    // The audio, subtitle, quality and speed entries each load their list and
                    // saved index into their adapter, attach it to the detail list and hide the
                    // season list.
                    spark.audioAdapter.setItems(spark.state.audioTracks);
                    spark.audioAdapter.selectedPosition = spark.state.audioIndex;
                    spark.detailListView.setAdapter(spark.audioAdapter);
                    spark.seasonListView.setVisibility(View.GONE);
                } else if (vodMenu.getName().equals(MenuKind.c.name())) {

                    spark.subtitleAdapter.setItems(spark.state.vodSubtitles);
                    spark.subtitleAdapter.selectedPosition = spark.state.subtitleIndex;
                    spark.detailListView.setAdapter(spark.subtitleAdapter);
                    spark.seasonListView.setVisibility(View.GONE);
                } else if (vodMenu.getName().equals(MenuKind.d_2.name())) {

                    spark.qualityAdapter.setItems(spark.state.qualities);
                    spark.qualityAdapter.selectedPosition = spark.state.qualityIndex;

                    spark.detailListView.setAdapter(spark.qualityAdapter);
                    spark.seasonListView.setVisibility(View.GONE);
                } else if (vodMenu.getName().equals(MenuKind.e.name())) {

                    spark.speedAdapter.setItems(spark.state.speeds);
                    spark.speedAdapter.selectedPosition = spark.state.speedIndex;
                    spark.detailListView.setAdapter(spark.speedAdapter);
                    spark.seasonListView.setVisibility(View.GONE);
                }

            }
            default -> {
                // Season pick: stores the index, rebuilds the sources through selectSeason, then
                // resets the source adapter's highlight and items.
                SeasonMenu vodMenu = (SeasonMenu) obj;

                spark.state.seasonIndex = position;
                spark.state.selectSeason(position);
                spark.sourceAdapter.selectedPosition = spark.state.sourcePosition(-1);
                spark.sourceAdapter.setItems(spark.state.sources);
                spark.sourceAdapter.notifyDataSetChanged();

                // A DeferredTask with code 15 runs 100 ms later on AppState.handler.
                AppState.handler.postDelayed(new common.DeferredTask(15, this), 100);
            }
        }
    }

    @Override
    public void onInfo(String str) {
        Strings.decode("", "");
        Strings.decode("", "");
        String key = Strings.decode("", "");
        if (Spark.handleCoreEvent(spark, key, str)) {
            Spark.handler.sendEmptyMessage(71);
        }
        Spark.handler.sendEmptyMessage(201);
    }

    @Override
    public void onInited(String str) {
        // Logs the event and the core version, then passes the payload to handleCoreEvent,
        // ignoring its result.
        String tag = Strings.decode("", "");
        String logMessage = Formatter.join("", "", new StringBuilder(), str);
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
        Log.i(Strings.decode("", ""),
                Strings.decode("", "")
                + TVCore.getInstance().getVersion(2026) + Strings.decode("", ""));
        String key = Strings.decode("", "");
        Spark.handleCoreEvent(spark, key, str);
    }

    @Override
    public void onPrepared(String str) {
        String tag = Strings.decode("", "");
        String logMessage = Formatter.join("", "", new StringBuilder(), str);
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
        String key = Strings.decode("", "");
        boolean handled = Spark.handleCoreEvent(spark, key, str);
        // ActionRunnable(3) is posted only while the screen is in the foreground.
        if (spark.isForeground()) {
            Spark.handler.post(new core.ActionRunnable(3));
        }
        // With an active session, the session callback resumes and the pending-URL message below
        // is skipped.
        if (SessionManager.getInstance().active) {
            SessionManager.getInstance().callback.resume();
            return;
        }
        if (handled) {

            // When the event is handled and no session is active, message 81 carries
            // Spark.pendingUrl in its data bundle, and waitingForPrepare is cleared after sending.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decode("", ""), Spark.pendingUrl);
            message.what = 81;
            message.setData(bundle);
            Spark.handler.sendMessage(message);
            Spark.waitingForPrepare = false;

            String defaultUrl = SparkSettings.defaultUrl;
        }
    }

    @Override
    public void onQuit(String str) {
        // Only logs the quit payload.
        String tag = Strings.decode("", "");
        String logMessage = Formatter.join("", "", new StringBuilder(), str);
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
    }

    @Override
    public void onStart(String str) {
        String tag = Strings.decode("", "");
        String logMessage = Formatter.join("", "", new StringBuilder(), str);
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
        String key = Strings.decode("", "");
        Spark.handleCoreEvent(spark, key, str);
        // In live mode the player scale is set to 0.9 at once; otherwise a DelayedUiTask is posted
        // on the player container.
        if (Spark.liveMode) {
            spark.setPlayerScale(0.9f);
        } else {
            spark.playerContainer.post(new DelayedUiTask(spark, 0));
        }
    }

    @Override
    public void onStop(String str) {
        // Logs the stop payload and forwards it to handleCoreEvent; no message is sent.
        String tag = Strings.decode("", "");
        String logMessage = Formatter.join("", "", new StringBuilder(), str);
        boolean logEnabled = AppUtils.DEBUG;
        Log.i(tag, logMessage);
        String key = Strings.decode("", "");
        Spark.handleCoreEvent(spark, key, str);
    }
}
