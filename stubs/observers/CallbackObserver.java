// Stand-in for RxJava's LambdaObserver: hands each value to its Consumer until disposed; the handle of the
// subscription (request.RequestHandle).
package observers;

import request.RequestHandle;
import stream.Consumer;
import stream.Observer;

public final class CallbackObserver implements Observer, RequestHandle {
    private final Consumer consumer;
    private volatile RequestHandle upstream;
    private volatile boolean disposed;

    public CallbackObserver(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSubscribe(RequestHandle handle) {
        upstream = handle;
        if (disposed) {
            handle.dispose();
        }
    }

    @Override
    public void onNext(Object value) {
        if (disposed) {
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

    @Override
    public void dispose() {
        disposed = true;
        RequestHandle up = upstream;
        if (up != null) {
            up.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
