package j9;

/**
 * Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (compiled names): null checks and equality. f, e, c, a, l are
 * checkNotNullParameter, checkNotNullExpressionValue, checkNotNull, areEqual, throwUninitializedPropertyAccessException.
 */
public final class Intrinsics {
    /** Parameter null check. */
    public static void f(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Expression null check. */
    public static void e(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Not-null assertion. */
    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A lateinit property read before it was set. */
    public static void l(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
