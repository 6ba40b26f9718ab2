/*
 * Builds in-memory lookup tables of channel groups from the group models loaded into groupModels.
 * rebuild replaces every table with new instances: the recent channel ids from the history store,
 * a synthetic top group id 0 holding Popular (-10) and Favorites (-5), and one Group plus one
 * single-member GroupL1 for each model unless groups are hidden. findTag searches the same models
 * for a tag by id. Both methods read groupModels and do nothing useful until it is set.
 */
package app.epg;

import android.util.SparseArray;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.channel.ui.AppState;

import app.text.Strings;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.LimitQueue;

public final class ChannelCache {
    public static final String logTag = Strings.decode("", "");
    /**
     * The source list for both methods; rebuild and findTag return at once while it is null.
     */
    public static volatile List<GroupBeanModel> groupModels;
    /**
     * Channel ids from the history store as strings; empty when no history store exists.
     */
    public static volatile HashSet<String> channelIds;
    public static volatile SparseArray<Group> groupsById;
    public static volatile SparseArray<GroupL1> topGroups;
    /**
     * Maps a top-group name to its id; models with the same name overwrite each other, so the last
     * one wins.
     */
    public static HashMap<String, Integer> groupIdByName;

    static {
        Strings.decode("", "");
        new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    }

    /**
     * Rebuilds all tables from groupModels. Each field is given a new instance before it is
     * filled, and the channel lists of the groups are left empty.
     */
    public static void rebuild() {
        if (groupModels == null)
            return;
        long today = new Date().getTime();
        String message = Strings.decode("", "") + today;
        Log.i(logTag, message);
        channelIds = new HashSet<>();
        HistoryStore historyStore = Spark.historyStore;

        if (historyStore != null) {
            // Locks the history store instance while copying its channel queue, then publishes the
            // finished set as one assignment.
            synchronized (historyStore) {
                HashSet<String> cacheSet = new HashSet<>();

                for (ChannelBean chan : (LimitQueue<ChannelBean>) HistoryStore.channelCache) {
                    cacheSet.add(String.valueOf(chan.getChid()));
                }
                channelIds = cacheSet;
            }
        }
        String message1 = Strings.decode("", "") + channelIds.toString();
        Log.i(logTag, message1);

        groupsById = new SparseArray<>();
        groupIdByName = new HashMap<>();
        topGroups = new SparseArray<>();

        // The Recommend top group always has id 0, so a model whose group_id is 0 would replace it
        // in topGroups.
        GroupL1 topGroup = new GroupL1();
        topGroup.id = 0;
        topGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Recommend);
        topGroup.groups = new HashSet<>();
        topGroups.put(topGroup.id, topGroup);
        ChannelCache.groupIdByName.put(topGroup.name, topGroup.id);

        Group popularGroup = new Group();
        popularGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Popular);
        // Negative ids keep these built-in groups apart from server group ids; for example Popular
        // is -10 and Favorites is -5.
        popularGroup.id = 0 - 10;
        popularGroup.channnels = new ArrayList<>();
        groupsById.put(popularGroup.id, popularGroup);
        topGroup.groups.add(popularGroup.id);

        Group favoritesGroup = new Group();
        favoritesGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites);
        favoritesGroup.id = 0 - 5;
        favoritesGroup.type = 0 - 5;
        favoritesGroup.channnels = new ArrayList<>();
        groupsById.put(favoritesGroup.id, favoritesGroup);
        topGroup.groups.add(favoritesGroup.id);

        String message2 = Strings.decode("", "") + AppState.hideChannelGroups;
        Log.i(logTag, message2);

        new HashMap<>();

        for (GroupBeanModel model : groupModels) {
            // When hideChannelGroups is set, no model adds entries, and only the built-in groups
            // remain.
            if (!AppState.hideChannelGroups) {
                Group group = new Group();
                group.id = model.group_id;
                group.name = model.group_name;
                group.restrictedAccess = model.restrictedAccess;
                group.channnels = new ArrayList<>();
                groupsById.put(group.id, group);

                GroupL1 topGroupModel = new GroupL1();
                topGroupModel.name = model.group_name;
                topGroupModel.id = model.group_id;
                topGroupModel.groups = new HashSet<>();
                // Each server group becomes a top group whose only member is itself, under the
                // same id in both SparseArrays.
                topGroupModel.groups.add(model.group_id);

                topGroups.put(topGroupModel.id, topGroupModel);
                ChannelCache.groupIdByName.put(topGroupModel.name, topGroupModel.id);
            }
        }

    }

    /**
     * Scans every model's items in list order and returns the first tag with this id, or null when
     * nothing matches or groupModels is unset.
     */
    public static ChannelBean.TagsBean findTag(int tagId) {
        if (ChannelCache.groupModels == null)
            return null;

        for (GroupBeanModel model : groupModels) {
            for (ChannelBean.TagsBean tag : model.items) {
                if (tag.getId() == tagId)
                    return tag;
            }

        }
        return null;
    }

}
