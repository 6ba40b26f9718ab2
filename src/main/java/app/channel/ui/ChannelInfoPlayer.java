package app.channel.ui;

import com.alibaba.fastjson.JSON;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import stream.Consumer;
import stream.Emitter;
import stream.OnSubscribe;

/**
 * The banner event's channel-info stream, source and consumer in one; captured is what each mode works on.
 * 15 (source, run in the background): parses the channel-info body (captured) into a ChannelBean and emits it; a bad
 * body emits nothing. 16 (consumer, on the main thread): if the home fragment of the EpgCallback (captured) is
 * attached, plays the channel on the live page. Other modes only hold captured (the VOD grid's owner page).
 */
public final class ChannelInfoPlayer implements OnSubscribe, Consumer {
    public final int mode;
    public final Object captured;

    public ChannelInfoPlayer(int mode, Object captured) {
        this.mode = mode;
        this.captured = captured;
    }

    @Override
    public void subscribe(Emitter emitter) {
        ChannelBean bean = null;
        try {
            bean = JSON.parseObject((String) captured, ChannelBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean != null) {
            emitter.onNext(bean);
        }
    }

    @Override
    public void accept(Object value) {
        EpgCallback callback = (EpgCallback) captured;
        if (callback.fragment.h() != null && Spark.liveTvFragment != null) {
            Spark.liveTvFragment.playChannel((ChannelBean) value);
        }
    }
}
