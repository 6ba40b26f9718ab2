// Stand-in for RxJava's ObservableCreate: a stream whose source emits into an emitter; nothing passes once the
// subscriber has disposed, and a source that throws ends the stream with onError.
package operators;

import stream.Emitter;
import stream.Observer;
import stream.OnSubscribe;
import stream.Stream;

public final class CreateStream extends Stream {
    private final OnSubscribe source;

    public CreateStream(OnSubscribe source) {
        this.source = source;
    }

    @Override
    public void subscribe(final Observer observer) {
        final Handle handle = new Handle();
        observer.onSubscribe(handle);
        Emitter emitter = new Emitter() {
            @Override
            public void onNext(Object value) {
                if (!handle.isDisposed()) {
                    observer.onNext(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!handle.isDisposed()) {
                    handle.dispose();
                    observer.onError(error);
                }
            }

            @Override
            public void onComplete() {
                if (!handle.isDisposed()) {
                    handle.dispose();
                    observer.onComplete();
                }
            }
        };
        try {
            source.subscribe(emitter);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
