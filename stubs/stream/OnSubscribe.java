// Stand-in for RxJava's ObservableOnSubscribe: the source of a created stream.
package stream;

public interface OnSubscribe {
    void subscribe(Emitter emitter) throws Exception;
}
