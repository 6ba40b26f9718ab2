/*
 * A selectable stream-source row: the display name, the address to play and whether it is the
 * current one. It has no setter, so a change of selection writes the public field directly.
 */
package org.bitspark.android.beans;

/** A stream source of the playing channel, as a live-settings row. */
public class Source {
    public String name;
    public String address;
    public boolean selected;

    public Source(String name, String address, boolean selected) {
        this.name = name;
        this.address = address;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
