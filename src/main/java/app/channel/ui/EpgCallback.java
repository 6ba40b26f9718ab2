/*
 * Handles string responses from network requests for a HomeFragment, with kind choosing the path.
 * Kind 0 parses the body as a JSON list of EventBean and preloads each event image. Other kinds
 * hand the body to an RxJava chain that runs on the io scheduler and delivers to the main thread.
 * The image path shares one AtomicInteger, one size and one result list among EventImageCallback
 * instances, so the banner is built only after the last load ends. The Rx path keeps its observer
 * in the fragment's requestBanner field, so each new response cancels the one before it.
 */
package app.channel.ui;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import io.reactivex.rxjava3.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.AppUtils;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import app.text.Strings;

public final class EpgCallback extends StringCallback {
    /**
     * Set by the caller; 0 gets its own branch in onSuccess and 1 gets its own branch in
     * onCacheSuccess, and any other value takes the default branches.
     */
    public final int kind;
    public final HomeFragment fragment;

    public EpgCallback(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    private final void onStartResponse(Response response) {
    }

    private final void onEndResponse(Response response) {
    }

    @Override
    public void onCacheSuccess(Response response) {
        // For kind 1 a cached response is only logged and not passed on; every other kind defers
        // to the superclass.
        switch (this.kind) {
            case 1:
                String tag = Strings.text("", "");
                String message = Strings.text("", "");
                boolean logEnabled = AppUtils.DEBUG;
                Log.i(tag, message);
                break;
            default:
                super.onCacheSuccess(response);
                break;
        }
    }

    @Override
    public final void onError(Response response) {
        int i = this.kind;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (this.kind) {
            case 0:
                String tag = Strings.text("", "");
                String message = Strings.text("", "") + ((String) response.body());
                boolean logEnabled = AppUtils.DEBUG;
                Log.i(tag, message);
                List<EventBean> events = null;
                // A body that fails to parse is logged and leaves events null, which ends the
                // method just like an empty list.
                try {
                    events = JSON.parseArray((String) response.body(), EventBean.class);
                } catch (Exception e) {
                    Log.i(Strings.text("", ""), e.toString());
                }
                if (events != null && !events.isEmpty()) {
                    Log.i(Strings.text("", ""), Strings.text("", "") + events);
                    HomeFragment homeFragment = this.fragment;
                    if (!events.isEmpty()) {
                        // Counts finished image loads; the banner is set up once all are done.
                        AtomicInteger atomicInteger = new AtomicInteger(0);
                        // The total is fixed before any load starts, so every callback compares
                        // its count with the same number; with 3 events, the third load to finish,
                        // success or failure, triggers the banner.
                        int size = events.size();
                        ArrayList arrayList = new ArrayList(size);
                        Strings.text("", "");
                        for (EventBean eventBean : events) {
                            FragmentActivity activity = homeFragment.getActivity();
                            RequestBuilder<Drawable> builder =
                                    Glide.with(activity).load(eventBean.image)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                            EventImageCallback listener = new EventImageCallback(homeFragment, atomicInteger, size, arrayList, eventBean);
                            // preload fetches into Glide's cache without a view target, and
                            // DiskCacheStrategy.ALL keeps both the source data and the decoded
                            // resource on disk.
                            builder.listener(listener).preload();
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                String body = (String) response.body();
                // The body goes into the Observable's emitter, which runs only when the chain
                // below is subscribed.
                ObservableCreate<ChannelBean> source = new ObservableCreate<>(new ChannelInfoPlayer(15, body));
                HomeFragment homeFragment2 = this.fragment;
                Disposable handle = homeFragment2.requestBanner;
                // Cancel the previous request before starting a new one.
                if (handle != null && !handle.isDisposed()) {
                    handle.dispose();
                }
                Scheduler background = Schedulers.io();
                Objects.requireNonNull(background, "scheduler is null");
                // subscribeOn moves the emitter's work onto the io scheduler; observeOn then
                // brings each emitted ChannelBean back to the Android main thread before the
                // consumer sees it.
                Observable<ChannelBean> subscribed = new ObservableSubscribeOn<>(source, background);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                if (mainScheduler == null) throw new NullPointerException("scheduler == null");
                Observable<ChannelBean> observed = subscribed.observeOn(mainScheduler);
                ChannelInfoPlayer consumer = new ChannelInfoPlayer(16, this);
                // An error ends the stream quietly: it is not handed on to RxJavaPlugins.
                LambdaObserver<ChannelBean> observer = new LambdaObserver<>(consumer, Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observed.subscribe(observer);
                // Storing the observer as the fragment's Disposable lets the next response find it
                // through requestBanner and dispose it.
                homeFragment2.requestBanner = observer;
                return;
        }
    }
}
