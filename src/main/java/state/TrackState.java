/*
 * Holds shared state for live playback, the VOD detail page and the player menus, as LiveData and
 * plain public fields that other classes read and write directly. Choosing a source records the
 * item and the source, makes the season's sources the ChannelManager playlist, and then posts
 * message 80 to Spark.handler with the play details in a Bundle. selectSeason fills sources from
 * currentItem, and sourcePosition looks up currentSource in that list.
 */
package state;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.MenuUtils;

import app.playback.ContentType;
import app.text.Strings;
import channel.ChannelManager;

/** The shared view model (Spark.state): live now/next, VOD detail selection, player menus. */
public final class TrackState extends ViewModel {
    // live
    public final MutableLiveData<EpgBeans.EpgBean> currentEpg = new MutableLiveData<>();
    public final MutableLiveData<EpgBeans.EpgBean> nextEpg = new MutableLiveData<>();
    public final MutableLiveData<ChannelBean> currentChannel = new MutableLiveData<>();

    // home
    public boolean ready = true;

    // VOD detail
    public boolean canPlay = true;
    public ChannelBean.SourcesBean currentSource;
    public boolean loading;
    public ContentType mode = ContentType.DEFAULT;
    public int selectedPage;
    public boolean hintShown;
    public ChannelBean currentItem;
    /**
     * These are raw lists; sources holds ChannelBean.SourcesBean elements, which sourcePosition
     * casts them to.
     */
    public ArrayList seasons = new ArrayList();
    public ArrayList sources = new ArrayList();
    public int seasonIndex;

    // player menus / tracks
    public ArrayList vodMenus = new ArrayList();
    public ArrayList vodSubtitles = new ArrayList();
    public ArrayList liveSubtitles = new ArrayList();
    public ArrayList audioTracks = new ArrayList();
    public ArrayList qualities = new ArrayList();
    public ArrayList speeds = new ArrayList();
    public ArrayList channelItems = new ArrayList();
    public int subtitleIndex;
    public int audioIndex;
    public int qualityIndex;
    public int speedIndex;
    public int menuIndex;
    public boolean tracksPending;
    public boolean locked;

    public boolean isReady() {
        return ready;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Leaves the VOD detail page (back to the grid). */
    public void refresh() {
        MenuUtils.instance.closeDetail();
    }

    /** Plays source i of the item (as PlayClickListener does with source 0). */
    public void selectSource(int i, ChannelBean item, List list) {
        currentItem = item;
        currentSource = (ChannelBean.SourcesBean) list.get(i);
        // These fields are set before the empty-address return. An empty address therefore still
        // leaves the item, the source and the loading flag recorded, but nothing plays.
        loading = true;
        String address = currentSource.getAddress();
        if (TextUtils.isEmpty(address)) return;
        // The playlist is in ChannelManager before the message is posted, so it is already there
        // when the message is handled.
        playlist(item, list, i);
        Message message = new Message();
        message.what = 80;
        Bundle bundle = new Bundle();
        // The keys come from Strings.text. The values are the item's chid, level and name, the
        // source id as text, the source's subtitle and the name of the current mode.
        bundle.putInt(Strings.text("", ""), item.getChid());
        bundle.putInt(Strings.text("", ""), item.getLevel());
        bundle.putString(Strings.text("", ""), item.getName().getInit());
        bundle.putString(Strings.text("", ""), String.valueOf(currentSource.getId()));
        bundle.putString(Strings.text("", ""), currentSource.getSubTitle());
        bundle.putString(Strings.text("", ""), mode.name());
        // The video type is BSVOD when the address starts with either of two prefixes, and STATIC
        // otherwise.
        bundle.putString(Strings.text("", ""), (address.startsWith(Strings.text("", "")) || address.startsWith(Strings.text("", ""))) ? Constants.VIDEO_TYPE.BSVOD.name() : Constants.VIDEO_TYPE.STATIC.name());
        bundle.putString(Strings.text("", ""), address);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }

    /** The season's sources become ChannelManager's playlist at i: a source's end plays the next (99 / playNextItem). */
    public void playlist(ChannelBean item, List season, int i) {
        ChannelManager manager = ChannelManager.getInstance();
        // The list is copied, so a later clear or refill of sources in selectSeason does not
        // change the playlist.
        manager.items = new ArrayList(season);
        manager.title = item.getName().getInit();
        manager.position = i;
        manager.startTime = 0;
    }

    /** Season i (0-based) of the current item into sources. */
    public void selectSeason(int i) {
        sources.clear();
        // i is 0-based but getSeasonSources is given i + 1, so selectSeason(0) loads season 1.
        // With no current item, sources stays empty.
        if (currentItem != null) sources.addAll(currentItem.getSeasonSources(i + 1));
    }

    /** Index of the current source in sources, else def. */
    public int sourcePosition(int def) {
        // Sources are matched by id and the first match wins. With ids [4, 7, 9] and a current id
        // of 7 the result is 1; with no current source or no match, the result is def.
        if (currentSource == null) return def;
        for (int i = 0; i < sources.size(); i++) {
            if (((ChannelBean.SourcesBean) sources.get(i)).getId() == currentSource.getId()) return i;
        }
        return def;
    }
}
