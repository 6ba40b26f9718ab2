// Stand-in for androidx.lifecycle.MutableLiveData: a value holder that tells its observers of each new value on the
// main thread. An observer added after a value was set gets the current value at once, as LiveData does for an
// active observer.
package androidx.lifecycle;

import java.util.ArrayList;

public class MutableLiveData<T> {
    static final Object NOT_SET = new Object();
    Object value = NOT_SET;
    final ArrayList<Observer<? super T>> observers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    public void setValue(T newValue) {
        // There is no main-thread check here; the library throws IllegalStateException when
        // setValue runs on a background thread.
        value = newValue;
        for (Observer<? super T> o : new ArrayList<>(observers)) {
            o.onChanged(newValue);
        }
    }

    /** observe(owner, observer): the owner's lifecycle is not tracked; the observer stays until removed. */
    @SuppressWarnings("unchecked")
    public void observe(Object owner, Observer<? super T> observer) {
        observers.add(observer);
        if (value != NOT_SET) {
            observer.onChanged((T) value);
        }
    }
}
