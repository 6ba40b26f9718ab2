/*
 * A bounded FIFO over a LinkedList: offer evicts the oldest entry when full, so with limit 3,
 * offering a, b, c, d leaves b, c, d.
 */
package org.bitspark.android.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/** A queue keeping at most limit entries, oldest first; offering past the limit drops the oldest. */
public class LimitQueue<E> implements Serializable, Iterable<E> {
    public final int limit;
    public final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public boolean offer(E e) {
        // The check runs before adding, so a limit of 0 still keeps one entry.
        if (queue.size() >= limit) queue.poll();
        return queue.offer(e);
    }

    /**
     * Replaces an entry in place without changing the size; an i outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public E set(int i, E e) {
        return queue.set(i, e);
    }

    @Override
    public Iterator<E> iterator() {
        return queue.iterator();
    }

    public Object[] toArray() {
        return queue.toArray();
    }
}
