/*
 * Parses the channel list off the main thread, stores it in ChannelGroups, builds the groups and
 * then posts 20 to Spark.handler. A parse failure posts 21 instead.
 */
package app.epg;

import com.alibaba.fastjson.JSON;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** Worker thread. Mode 1: parses the channel list body, groups it, message 20; unparsable → 21. */
public final class ChannelParseThread extends Thread {
    public final int mode;
    public final String body;

    public ChannelParseThread(int mode, String body) {
        this.mode = mode;
        this.body = body;
    }

    @Override
    public void run() {
        if (mode != 1) return;
        try {
            // An exception leaves ChannelGroups.channels unchanged, because the assignment never
            // happens.
            ChannelGroups.channels = JSON.parseArray(body, ChannelBean.class);
        } catch (RuntimeException e) {
            Spark.handler.sendEmptyMessage(21);
            return;
        }
        // Groups are built before 20 is sent, so whoever receives 20 finds them ready.
        ChannelGroups.buildGroups();
        Spark.handler.sendEmptyMessage(20);
    }
}
