package w8;

import i9.Function0;

/** Stand-in for Kotlin's synchronized lazy (compiled name w8.i): runs its initializer once, on first use. */
public final class i_2 {
    private Function0 initializer;
    private Object value;

    public i_2(Function0 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
