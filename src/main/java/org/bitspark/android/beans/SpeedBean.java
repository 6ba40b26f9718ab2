/*
 * Speed menu entry that pairs a label with a float playback rate; it always starts unselected.
 */
package org.bitspark.android.beans;

/** A playback speed in the player's speed menu. */
public class SpeedBean extends Menu {
    public float speed;

    public SpeedBean(String name, float speed) {
        super(name, false);
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
