package androidx.media3.common;

import com.alibaba.fastjson.JSON;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.channel.ui.EpgCallback;
import stream.Consumer;
import stream.Emitter;
import stream.OnSubscribe;

/**
 * The program's own stream pieces (compiled name); b is the captured object.
 * 15 (source, run in the background): parses the channel-info body b into a ChannelBean and emits it; a bad body
 * emits nothing. 16 (consumer, on the main thread): if the home fragment of EpgCallback b is attached, plays the
 * channel on the live page. Other modes only hold b (the VOD grid's owner page).
 */
public final class x_2 implements OnSubscribe, Consumer {
    public final int a;
    public final Object b;

    public x_2(int mode, Object obj) {
        this.a = mode;
        this.b = obj;
    }

    @Override
    public void subscribe(Emitter emitter) {
        ChannelBean bean = null;
        try {
            bean = JSON.parseObject((String) b, ChannelBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean != null) {
            emitter.onNext(bean);
        }
    }

    @Override
    public void accept(Object value) {
        EpgCallback callback = (EpgCallback) b;
        if (callback.fragment.getActivity() != null && Spark.liveTvFragment != null) {
            Spark.liveTvFragment.playChannel((ChannelBean) value);
        }
    }
}
