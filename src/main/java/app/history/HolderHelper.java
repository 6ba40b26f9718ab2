package app.history;

/** Holder helper of BaseSelectAdapter (nothing sets or reads it beyond the field). */
public final class HolderHelper {
}
