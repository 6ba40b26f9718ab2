package app.channel.ui;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import disposables.DisposeHelper;

import x2.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import looper.LooperScheduler;

import mainthread.MainThread;

import observers.CallbackObserver;

import request.RequestHandle;

import operators.CreateStream;
import operators.SubscribeOnStream;

import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.AppUtils;

import scheduler.Scheduler;

import schedulers.Schedulers;

import stream.Stream;

import target.ImageTarget;

import app.text.Strings;

public final class EpgCallback extends StringCallback {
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
                        int size = events.size();
                        ArrayList arrayList = new ArrayList(size);
                        Strings.text("", "");
                        for (EventBean eventBean : events) {
                            FragmentActivity activity = homeFragment.getActivity();
                            com.bumptech.glide.l_2 builder = (com.bumptech.glide.l_2)
                                    com.bumptech.glide.b_2.b(activity).c(activity).o(eventBean.image)
                                            .d(k_2.a);
                            EventImageCallback listener = new EventImageCallback(homeFragment, atomicInteger, size, arrayList, eventBean);
                            com.bumptech.glide.l_2 request = builder.x(listener);
                            request.C(new ImageTarget(request.v), request);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                String body = (String) response.body();
                CreateStream source = new CreateStream(new androidx.media3.common.x_2(15, body));
                HomeFragment homeFragment2 = this.fragment;
                RequestHandle handle = homeFragment2.requestBanner;
                // Cancel the previous request before starting a new one.
                if (handle != null && !handle.isDisposed()) {
                    RequestHandle handle2 = homeFragment2.requestBanner;
                    DisposeHelper.dispose(handle2);
                }
                Scheduler background = Schedulers.BACKGROUND;
                Objects.requireNonNull(background, "scheduler is null");
                Stream subscribed = new SubscribeOnStream(source, background);
                LooperScheduler mainScheduler = MainThread.SCHEDULER;
                if (mainScheduler == null) throw new NullPointerException("scheduler == null");
                Stream observed = subscribed.observeOn(mainScheduler);
                androidx.media3.common.x_2 consumer = new androidx.media3.common.x_2(16, this);
                CallbackObserver observer = new CallbackObserver(consumer);
                observed.subscribe(observer);
                homeFragment2.requestBanner = observer;
                return;
        }
    }
}
