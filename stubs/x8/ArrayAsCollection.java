package x8;

import java.util.AbstractList;

/** Stand-in for Kotlin's ArrayAsCollection: a read-only list view of an array. */
public final class ArrayAsCollection extends AbstractList {
    public final Object[] values;

    public ArrayAsCollection(Object[] values, boolean isVarargs) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
