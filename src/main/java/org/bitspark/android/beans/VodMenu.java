/*
 * Player menu entry that starts unselected and carries an enable flag, which setEnable changes
 * when the entry gains or loses something to offer.
 */
package org.bitspark.android.beans;

/** A player menu entry (named by MenuKind): enabled when it has something to offer. */
public class VodMenu extends Menu {
    public boolean enable;

    public VodMenu(String name, boolean enable) {
        super(name, false);
        this.enable = enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
