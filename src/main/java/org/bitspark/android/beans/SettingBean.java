/*
 * A named row of the live-settings main page; the name is all it holds.
 */
package org.bitspark.android.beans;

/** A row of the live-settings main page. */
public class SettingBean {
    public String name;

    public SettingBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
