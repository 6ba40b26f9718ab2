// Stand-in for RxJava's Disposable (renamed request.RequestHandle): a running stream that can be stopped.
package request;

public interface RequestHandle {
    void dispose();

    boolean isDisposed();
}
