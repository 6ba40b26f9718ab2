/*
 * Turns the static channels list into lookups: channelsById by chid, channelsBySid for positive
 * sids, and groupsByType with one Group per tag id plus built-in groups at -5 (favorites), -4
 * (playback, only when SparkSettings.allowSkip) and -3 (all). Favorites come from a
 * SharedPreferences string set and are matched against each chid as text. channels must be set
 * before buildGroups runs, and each call replaces favoriteIds and all three maps.
 */
package app.epg;

import android.content.Context;
import android.content.SharedPreferences;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.playback.SparkSettings;
import app.text.Strings;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

public final class ChannelGroups {

    public static final String LOG_TAG = Strings.decode("", "");

    public static volatile List channels;

    public static volatile HashMap<Integer, ChannelBean> channelsById;

    public static volatile HashMap<Integer, Group> groupsByType;

    /**
     * Keyed by sid, and only for channels whose sid is above zero; a later channel with the same
     * sid replaces the earlier one.
     */
    public static volatile HashMap channelsBySid;

    public static volatile HashSet favoriteIds;

    public static void buildGroups() {
        final String prefKey = Strings.decode("", "");

        final HashSet emptySet = new HashSet();

        final boolean favDebug = AppUtils.DEBUG;
        final Context ctx = SpkApplication.instance.getApplicationContext();
        final SharedPreferences prefs = ctx
                .getSharedPreferences(Strings.decode("",
                ""), 0);
        final Set storedFavs = prefs.getStringSet(prefKey,
                (Set) emptySet);
        // Copies the stored set into a new HashSet, so later changes to favoriteIds leave the set
        // returned by SharedPreferences untouched; a missing key yields an empty set.
        favoriteIds = new HashSet(storedFavs);

        Log.i(LOG_TAG, Strings.decode("", "") + favoriteIds.toString());
        channelsById = new HashMap();
        groupsByType = new HashMap();
        channelsBySid = new HashMap();

        // With no channels the method stops here: favoriteIds is loaded, but groupsByType stays
        // empty, so even the built-in groups at -5, -4 and -3 are absent.
        if (channels == null || channels.size() == 0) {
            Log.i(LOG_TAG,
                    Strings.decode("", ""));
            return;
        }

        final Context appCtx = SpkApplication.instance.getApplicationContext();
        final String favTypeName = appCtx.getString(R.string.Favorites_live);
        final Group favGroup = new Group();
        favGroup.name = favTypeName;
        favGroup.type = -5;
        favGroup.channnels = new ArrayList();
        // Built-in groups are keyed by their own negative type, while tag groups are keyed by tag
        // id rather than by tag type.
        groupsByType.put(favGroup.type, favGroup);

        if (SparkSettings.allowSkip) {
            final Context appCtx2 = SpkApplication.instance.getApplicationContext();
            final String playbackTypeName = appCtx2.getString(R.string.Playback);
            final Group playbackGroup = new Group();
            playbackGroup.name = playbackTypeName;
            playbackGroup.type = -4;
            playbackGroup.channnels = new ArrayList();
            groupsByType.put(playbackGroup.type, playbackGroup);
        }

        final Context appCtx3 = SpkApplication.instance.getApplicationContext();
        final String allTypeName = appCtx3.getString(R.string.All_A_Z);
        final Group allGroup = new Group();
        allGroup.name = allTypeName;
        allGroup.type = -3;
        allGroup.channnels = new ArrayList();
        groupsByType.put(allGroup.type, allGroup);

        for (final ChannelBean channel : (List<ChannelBean>) channels) {
            final List<ChannelBean.TagsBean> tags = channel.getTags();

            channelsById.put(channel.getChid(), channel);

            if (channel.getSid() > 0) {
                channelsBySid.put(channel.getSid(), channel);
            }

            for (final ChannelBean.TagsBean tag : tags) {
                // The first channel kept for a tag id creates its group from that tag; later
                // channels join it, and the restrictedAccess flag checked for them is the one
                // copied from the creating tag.
                final Group existing = (Group) groupsByType.get(tag.getId());
                if (existing != null) {
                    final boolean restricted = ((Group) groupsByType.get(tag.getId())).restrictedAccess;
                    // Level-18 channels only join restricted groups; type 104 is skipped when allowPause is set
                    if (!restricted && channel.getLevel() == 18
                            || SparkSettings.allowPause && tag.getType() == 104) {
                        continue;
                    }
                    ((Group) groupsByType.get(tag.getId())).channnels.add(channel);
                } else {
                    final Group newGroup = new Group();
                    newGroup.name = tag.getName().getInit();
                    newGroup.restrictedAccess = tag.isRestrictedAccess();

                    // Skipping here also leaves the group uncreated, so a level-18 channel on an
                    // unrestricted tag does not open it; in both branches, continue also bypasses
                    // the favorites check below.
                    if (!newGroup.restrictedAccess && channel.getLevel() == 18
                            || SparkSettings.allowPause && tag.getType() == 104) {
                        continue;
                    }
                    newGroup.type = tag.getType();
                    newGroup.channnels = new ArrayList();
                    newGroup.channnels.add(channel);
                    groupsByType.put(tag.getId(), newGroup);
                }

                // Runs once per kept tag, so a channel with no tags, or with every tag skipped,
                // never reaches favorites; indexOf prevents duplicates, e.g. favorite chid 7 with
                // tags 3 and 5 is added once.
                if (favoriteIds.contains(channel.getChid() + "")) {
                    final List favList = ((Group) groupsByType.get(-5)).channnels;
                    if (favList.indexOf(channel) < 0) {
                        ((Group) groupsByType.get(-5)).channnels.add(channel);
                    }
                }
            }

            // Only levels below 18 enter the all group, and also the playback group when the
            // channel has playback and allowSkip created group -4.
            if (channel.getLevel() < 18) {
                ((Group) groupsByType.get(-3)).channnels.add(channel);
                if (channel.isHasPlayBack() && SparkSettings.allowSkip) {
                    ((Group) groupsByType.get(-4)).channnels.add(channel);
                }
            }
        }

        // An empty favorites group is dropped unless enableLogging is set, so callers may find no
        // entry at -5.
        if (!SparkSettings.enableLogging
                && groupsByType.get(-5) != null
                && ((Group) groupsByType.get(-5)).channnels != null
                && ((Group) groupsByType.get(-5)).channnels.size() == 0) {
            groupsByType.remove(-5);
        }

        Log.i(LOG_TAG, Strings.decode("", "") + groupsByType.size());
    }
}
