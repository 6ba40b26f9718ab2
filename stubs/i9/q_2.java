package i9;

/** Stand-in for Kotlin's Function3 as compiled here (i9.q): three arguments, no result. */
public interface q_2 {
    void a(Object obj, Object obj2, Object obj3);
}
