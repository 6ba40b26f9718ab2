package views;

/** The name HomeFragment uses for ViewUtils (send = null-safe focus). */
public final class ViewActions extends ViewUtils {
}
