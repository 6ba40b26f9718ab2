package i9;

/** Stand-in for Kotlin's Function1. */
public interface Function1 {
    Object invoke(Object obj);
}
