package t9;

/** Stand-in for kotlinx.coroutines' CoroutineScope (compiled name t9.s). */
public interface s_2 {
}
