// Stand-in for RxJava's LambdaObserver: hands each value to its Consumer until disposed; the handle of the
// subscription (request.RequestHandle).
package observers;

import request.RequestHandle;
import stream.Consumer;
import stream.Observer;
import stream.Stream;

public final class CallbackObserver extends Stream.Handle implements Observer {
    private final Consumer consumer;

    public CallbackObserver(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSubscribe(RequestHandle handle) {
        setUpstream(handle);
    }

    @Override
    public void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        try {
            consumer.accept(value);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
