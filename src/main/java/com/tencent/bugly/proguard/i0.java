package com.tencent.bugly.proguard;

import com.alibaba.fastjson.JSON;

import app.epg.ChannelGroups;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** The program's own worker thread (compiled name). Mode 1: parses the channel list body, groups it, message 20; unparsable → 21. */
public final class i0 extends Thread {
    public final int mode;
    public final String body;

    public i0(int mode, String body) {
        this.mode = mode;
        this.body = body;
    }

    @Override
    public void run() {
        if (mode != 1) return;
        try {
            ChannelGroups.channels = JSON.parseArray(body, ChannelBean.class);
        } catch (RuntimeException e) {
            Spark.handler.sendEmptyMessage(21);
            return;
        }
        ChannelGroups.buildGroups();
        Spark.handler.sendEmptyMessage(20);
    }
}
