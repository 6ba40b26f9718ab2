/*
 * A record of one watched item: what it was, its video type, when it was watched and where to
 * resume. Serializable, so it can be stored whole.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.Date;

import org.bitspark.android.Constants;

/** One watched item (recent channels / play history). */
public class HistoryBean implements Serializable {
    public int chid;
    public String subId;
    public String name;
    public String subTitle;
    public String address;
    public Constants.VIDEO_TYPE type;
    public Date date;
    public long lastPosition;
    public int duration;
}
