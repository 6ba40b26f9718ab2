// Stand-in for RxJava's Observer.
package stream;

import request.RequestHandle;

public interface Observer {
    void onSubscribe(RequestHandle upstream);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
