/*
 * Mutable holder for one channel group: id, name, type, its channels (field channnels), an
 * access-restriction flag and a URL.
 */
package org.bitspark.android.beans;

import java.util.List;

/** A channel group (live tag group, VOD group, Favorites/Playback/All). */
public class Group {
    public int id;
    public String name;
    public int type;
    public List<ChannelBean> channnels;
    public boolean restrictedAccess;
    public String url;
}
