package app.playback;

import util.Strings;

public abstract class UiDefaults {
    public static final int DEFAULT = 0;

    static {
        Strings.resolve("", "");
    }
}
