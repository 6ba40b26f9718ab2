/*
 * Track menu entry that keeps its label in Menu.name and adds the language plus the renderer,
 * group and track indexes. Those three indexes together point to one track in the player's track
 * lists, so they must be kept as a set.
 */
package org.bitspark.android.beans;

/** A subtitle (or audio) track in the player menus: label, language and where the track sits. */
public class SubtitleMenu extends Menu {
    public String language;
    public int rendererIndex;
    public int groupIndex;
    public int trackIndex;

    public SubtitleMenu(String label, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        super(label, selected);
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    /**
     * Returns the same field as getName.
     */
    public String getLabel() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }
}
