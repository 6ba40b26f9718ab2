package i9;

/** Stand-in for Kotlin's Function2. */
public interface Function2 {
    Object invoke(Object obj, Object obj2);
}
