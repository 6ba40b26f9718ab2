/*
 * One channel's programme guide; Lombok @Data generates getters, setters, equals, hashCode and
 * toString for the guide and for each entry.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** One channel's guide: its id and programmes. */
@Data
public class EpgBeans {
    private int id;
    private boolean hasPlayBack;
    /**
     * Starts as an empty list, so a guide with no entries can be iterated without a null check.
     */
    private List<EpgBean> epg = new ArrayList<>();

    /** One programme; times are epoch milliseconds. */
    @Data
    public static class EpgBean implements Serializable {
        private String id;
        private String name;
        private String playbackUrl;
        private long time;
        private long endTime;
    }
}
