// Stand-in for the Cast SDK MediaMetadata: a media type and a Bundle of values; throwIfWrongType(type, key) is the key/type
// check (a well-known key used with another value type throws).
package com.google.android.gms.cast;

import android.os.Bundle;

public class MediaMetadata {
    private static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    private static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    private static final String KEY_RELEASE_DATE = "com.google.android.gms.cast.metadata.RELEASE_DATE";

    public final int mediaType;
    public final Bundle bundle = new Bundle();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Types: 1 = string, 2 = int, 3 = double, 4 = date (string). */
    public static void throwIfWrongType(int type, String key) {
        // Only title, subtitle and release date are checked; the SDK also checks its other
        // well-known keys.
        int known = KEY_TITLE.equals(key) || KEY_SUBTITLE.equals(key) ? 1 : KEY_RELEASE_DATE.equals(key) ? 4 : 0;
        if (known != 0 && known != type) {
            throw new IllegalArgumentException("Value for " + key + " must be of type " + known);
        }
    }
}
