/*
 * Acts as both ends of one RxJava stream, and what captured means depends on the end. subscribe
 * reads captured as a JSON string, parses it with fastjson and emits at most one ChannelBean.
 * accept reads captured as an EpgCallback and hands the channel to the live page. Neither method
 * checks mode. subscribe never calls onComplete or onError, so a bad body leaves the stream
 * silent.
 */
package app.channel.ui;

import com.alibaba.fastjson.JSON;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * The banner event's channel-info stream, source and consumer in one; captured is what each mode works on.
 * 15 (source, run in the background): parses the channel-info body (captured) into a ChannelBean and emits it; a bad
 * body emits nothing. 16 (consumer, on the main thread): if the home fragment of the EpgCallback (captured) is
 * attached, plays the channel on the live page. Other modes only hold captured (the VOD grid's owner page).
 */
public final class ChannelInfoPlayer implements ObservableOnSubscribe<ChannelBean>, Consumer<ChannelBean> {
    public final int mode;
    public final Object captured;

    public ChannelInfoPlayer(int mode, Object captured) {
        this.mode = mode;
        this.captured = captured;
    }

    @Override
    public void subscribe(ObservableEmitter<ChannelBean> emitter) {
        ChannelBean bean = null;
        try {
            // A captured value that is not a String throws ClassCastException inside the try and
            // counts as a bad body.
            bean = JSON.parseObject((String) captured, ChannelBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean != null) {
            emitter.onNext(bean);
        }
    }

    @Override
    public void accept(ChannelBean value) {
        EpgCallback callback = (EpgCallback) captured;
        // A detached home fragment or a missing live page drops the channel without playing it.
        if (callback.fragment.getActivity() != null && Spark.liveTvFragment != null) {
            Spark.liveTvFragment.playChannel(value);
        }
    }
}
