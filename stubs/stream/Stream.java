// Stand-in for RxJava's Observable: subscribe(observer) starts it; observeOn(scheduler) delivers every signal
// through that scheduler, dropping it if the subscriber has disposed meanwhile.
package stream;

import request.RequestHandle;
import scheduler.Scheduler;

public abstract class Stream {
    public abstract void subscribe(Observer observer);

    public Stream observeOn(final Scheduler scheduler) {
        final Stream source = this;
        return new Stream() {
            @Override
            public void subscribe(final Observer observer) {
                final Handle link = new Handle();
                observer.onSubscribe(link);
                source.subscribe(new Observer() {
                    private void deliver(Runnable signal) {
                        scheduler.schedule(() -> {
                            if (!link.isDisposed()) {
                                signal.run();
                            }
                        });
                    }

                    @Override
                    public void onSubscribe(RequestHandle handle) {
                        link.setUpstream(handle);
                    }

                    @Override
                    public void onNext(Object value) {
                        deliver(() -> observer.onNext(value));
                    }

                    @Override
                    public void onError(Throwable error) {
                        deliver(() -> observer.onError(error));
                    }

                    @Override
                    public void onComplete() {
                        deliver(observer::onComplete);
                    }
                });
            }
        };
    }

    /** A subscription handle: remembers that it was disposed and passes the dispose on upstream. */
    public static class Handle implements RequestHandle {
        private volatile boolean disposed;
        private volatile RequestHandle upstream;

        public void setUpstream(RequestHandle handle) {
            upstream = handle;
            if (disposed) {
                handle.dispose();
            }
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
}
