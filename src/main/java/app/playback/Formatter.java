/*
 * Wraps string building and list access used when composing text.
 */
package app.playback;

import java.util.List;

/** Small text helpers. */
public final class Formatter {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /** prefix + middle appended to sb, then the value. */
    public static String join(String prefix, String middle, StringBuilder sb, Object value) {
        // sb is changed in place, so a reused builder keeps everything appended.
        sb.append(prefix);
        sb.append(middle);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Counts from the end starting at 1: with n 1 and five items it returns index 4; n 0 or above
     * the size is out of range.
     */
    public static Object fromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    public static String formatRange(String a, String b) {
        return a + b;
    }

    /**
     * A null host gives an empty builder instead of failing.
     */
    public static StringBuilder hostPrefix(String host) {
        return new StringBuilder(host == null ? "" : host);
    }
}
