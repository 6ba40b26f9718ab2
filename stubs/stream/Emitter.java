// Stand-in for RxJava's ObservableEmitter: what a created stream's source emits into.
package stream;

public interface Emitter {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
