/*
 * Holds a zero default constant; loading the class calls Strings.resolve once.
 */
package app.playback;

import app.text.Strings;

public abstract class UiDefaults {
    public static final int DEFAULT = 0;

    static {
        Strings.resolve("", "");
    }
}
