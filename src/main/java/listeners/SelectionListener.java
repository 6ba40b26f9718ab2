/*
 * Callback for a chosen menu entry, given its position and item.
 */
package listeners;

public interface SelectionListener {
    void onMenuSelected(int position, Object item);
}
