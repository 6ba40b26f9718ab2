/*
 * One VOD group as parsed from JSON, reusing ChannelBean.TagsBean for its tag items.
 */
package org.bitspark.android.beans;

import java.util.List;

/** One VOD group of the VOD group list JSON, with its tags. */
public class GroupBeanModel {
    public int group_id;
    public String group_name;
    public boolean restrictedAccess;
    public List<ChannelBean.TagsBean> items;
}
