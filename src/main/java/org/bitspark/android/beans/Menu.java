/*
 * Base entry for selectable rows: a display name and a selected flag that callers toggle.
 * Subclasses add speed, season, track or enable data, and MenuUtils.indexOfTitle finds entries by
 * name.
 */
package org.bitspark.android.beans;

/** A choice in a live-settings page (display mode, subtitle position). */
public class Menu {
    public String name;
    public boolean selected;

    public Menu(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the flag has a setter; the name is set at construction, though the field is public.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
