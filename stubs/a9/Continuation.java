package a9;

/** Stand-in for Kotlin's Continuation. */
public interface Continuation {
}
