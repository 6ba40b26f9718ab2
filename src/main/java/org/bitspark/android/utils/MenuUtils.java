/*
 * Singleton that remembers the last chosen VOD item and group, builds the ChannelFragment for its
 * detail page from them, and tracks the detail and placeholder views so the page can be closed
 * again. Call recordChannel before createDetail, because the fragment copies item and groupName
 * when it is created. The nested Player stops playback by posting message 83 to Spark.handler, and
 * indexOfTitle finds a menu entry by its name.
 */
package org.bitspark.android.utils;

import android.view.View;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Menu;

import app.channel.ui.AppState;
import app.channel.ui.ChannelFragment;

/** The VOD detail page holder (item, group, the detail fragment and its views) and menu helpers. */
public final class MenuUtils {
    public static final MenuUtils instance = new MenuUtils();
    public static final Config config = new Config();

    /**
     * Set by createDetail and cleared by closeDetail; isVisible() reads the fragment's loading
     * state instead.
     */
    public boolean visible;
    public ChannelBean item;
    public String groupName;
    public ChannelFragment detail;
    public View detailView;
    public View placeholderView;
    public final Player player = new Player();

    public static final class Config {
        public boolean enabled;
    }

    /** Stops the stream playing (MainHandler 83). */
    public static final class Player {
        public void stop() {
            // Does nothing while Spark.handler is null.
            if (Spark.handler != null) Spark.handler.sendEmptyMessage(83);
        }
    }

    public void recordChannel(ChannelBean bean, String group) {
        this.item = bean;
        this.groupName = group;
    }

    public ChannelFragment createDetail(AppState state, View detailView, String tag, View placeholderView) {
        ChannelFragment fragment = new ChannelFragment();
        // The references are copied now, so a later recordChannel, reset or clear does not change
        // a fragment that is already open.
        fragment.item = item;
        fragment.groupName = groupName;
        fragment.appState = state;
        this.detail = fragment;
        this.detailView = detailView;
        this.placeholderView = placeholderView;
        this.visible = true;
        return fragment;
    }

    /** True while a play started from the detail page is loading over it. */
    public boolean isVisible() {
        // False when no detail fragment exists or it has no trackState.
        return detail != null && detail.trackState != null && detail.trackState.loading;
    }

    /** Back from the detail page to the grid. */
    public void closeDetail() {
        // The null checks let this run even when createDetail never ran.
        if (placeholderView != null) placeholderView.setVisibility(View.VISIBLE);
        if (detailView != null) detailView.setVisibility(View.INVISIBLE);
        // Clearing loading makes isVisible() report false from here on.
        if (detail != null && detail.trackState != null) detail.trackState.loading = false;
        visible = false;
    }

    /**
     * reset and clear each drop only one field; call both to forget the whole selection.
     */
    public void reset() {
        item = null;
    }

    public void clear() {
        groupName = null;
    }

    public static int indexOfTitle(List list, String title) {
        // Compares with equals, so matching is case-sensitive and a null name throws; returns the
        // first match, or -1. Each entry must be a Menu, or the cast throws ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            if (((Menu) list.get(i)).getName().equals(title)) return i;
        }
        return -1;
    }
}
