/*
 * Season row of the source menu; it adds nothing to Menu but its own type.
 */
package org.bitspark.android.beans;

/** A season in the player's source menu. */
public class SeasonMenu extends Menu {
    public SeasonMenu(String name, boolean selected) {
        super(name, selected);
    }
}
