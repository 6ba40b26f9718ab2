// Stand-in for RxJava's ObservableSubscribeOn: subscribes to the source (runs it) on the given scheduler.
package operators;

import request.RequestHandle;
import scheduler.Scheduler;
import stream.Observer;
import stream.Stream;

public final class SubscribeOnStream extends Stream {
    private final Stream source;
    private final Scheduler scheduler;

    public SubscribeOnStream(Stream source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(final Observer observer) {
        final Handle handle = new Handle();
        observer.onSubscribe(handle);
        scheduler.schedule(() -> {
            if (handle.isDisposed()) {
                return;
            }
            source.subscribe(new Observer() {
                @Override
                public void onSubscribe(RequestHandle upstream) {
                    handle.setUpstream(upstream);
                }

                @Override
                public void onNext(Object value) {
                    if (!handle.isDisposed()) {
                        observer.onNext(value);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (!handle.isDisposed()) {
                        observer.onError(error);
                    }
                }

                @Override
                public void onComplete() {
                    if (!handle.isDisposed()) {
                        observer.onComplete();
                    }
                }
            });
        });
    }
}
