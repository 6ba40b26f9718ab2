/*
 * Holds one parsed channel or VOD item: ids, level, EPG link, playback flag, name, tags, stream
 * sources, logo images and rating. The nested types mirror the JSON's nested objects and are
 * filled through their setters. Every class here is Serializable, so a whole item, nested objects
 * included, can go through Java serialization. getSeasonSources is the only logic: it filters the
 * flat source list by season number.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One channel (or VOD item) of the channel list JSON, read by fastjson. */
public class ChannelBean implements Serializable {
    private int chid;
    private int sid;
    private int level;
    private int epgSameAs;
    private boolean hasPlayBack;
    private NameBean name;
    /**
     * Tags the item carries; the same TagsBean type fills GroupBeanModel.items.
     */
    private List<TagsBean> tags;
    /**
     * Flat list of every stream source, across all seasons; getSeasonSources filters it.
     */
    private List<SourcesBean> sources;
    private LogoBean logo;
    private float rating;

    public int getChid() { return chid; }
    public void setChid(int chid) { this.chid = chid; }
    public int getSid() { return sid; }
    public void setSid(int sid) { this.sid = sid; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getEpgSameAs() { return epgSameAs; }
    public void setEpgSameAs(int epgSameAs) { this.epgSameAs = epgSameAs; }
    public boolean isHasPlayBack() { return hasPlayBack; }
    public void setHasPlayBack(boolean hasPlayBack) { this.hasPlayBack = hasPlayBack; }
    public NameBean getName() { return name; }
    public void setName(NameBean name) { this.name = name; }
    public List<TagsBean> getTags() { return tags; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }
    public List<SourcesBean> getSources() { return sources; }
    public void setSources(List<SourcesBean> sources) { this.sources = sources; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean logo) { this.logo = logo; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }

    /** The sources of one season (seasons count from 1). */
    public List<SourcesBean> getSeasonSources(int season) {
        // Builds a new list on each call, so callers may change the result without touching
        // sources.
        List<SourcesBean> list = new ArrayList<>();
        // sources must be set, because iterating a null list throws NullPointerException. Order
        // follows the list; e.g. sources with seasons [1, 1, 2] asked for season 1 give the first
        // two, and an unmatched season gives an empty list, never null.
        for (SourcesBean source : sources) {
            if (source.getSeason() == season) list.add(source);
        }
        return list;
    }

    public static class NameBean implements Serializable {
        private String init;

        public String getInit() { return init; }
        public void setInit(String init) { this.init = init; }
    }

    /**
     * One tag on an item or in a VOD group, with its id, type, name and an access-restriction
     * flag.
     */
    public static class TagsBean implements Serializable {
        private int id;
        private int type;
        private NameBean name;
        private boolean restrictedAccess;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public NameBean getName() { return name; }
        public void setName(NameBean name) { this.name = name; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
        public void setRestrictedAccess(boolean restrictedAccess) { this.restrictedAccess = restrictedAccess; }
    }

    /**
     * One playable source: its id, the season it belongs to (matched by getSeasonSources), a
     * stream address and a subtitle text.
     */
    public static class SourcesBean implements Serializable {
        private int id;
        private int season;
        private String address;
        private String subTitle;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getSeason() { return season; }
        public void setSeason(int season) { this.season = season; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    }

    /**
     * Wraps the logo image, which holds big and small variants as strings.
     */
    public static class LogoBean implements Serializable {
        private ImageBean image;

        public ImageBean getImage() { return image; }
        public void setImage(ImageBean image) { this.image = image; }

        public static class ImageBean implements Serializable {
            private String big;
            private String small;

            public String getBig() { return big; }
            public void setBig(String big) { this.big = big; }
            public String getSmall() { return small; }
            public void setSmall(String small) { this.small = small; }
        }
    }
}
