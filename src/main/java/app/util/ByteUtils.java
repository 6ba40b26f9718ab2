/*
 * Writes and reads an expiry header at the start of cached text: expiryHeader builds the prefix to
 * store, and the two checks read it back from the first bytes of the stored data.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Expiry header put before a cached text: "<write time ms>-<lifetime s> ". */
public final class ByteUtils {
    /**
     * Anchored at the start: digits, a dash, digits, a space; any text before it means no header.
     */
    private static final Pattern HEADER = Pattern.compile("^(\\d+)-(\\d+) ");

    public static String expiryHeader(int seconds) {
        // Write time in milliseconds, lifetime in seconds, so a 60 s lifetime ends 60000 ms after
        // the write.
        return System.currentTimeMillis() + "-" + seconds + " ";
    }

    public static boolean hasExpiryHeader(byte[] data) {
        return header(data).find();
    }

    public static boolean isExpired(byte[] data) {
        Matcher m = header(data);
        // Data with no header never expires. Example: header 1000-60 expires once the clock passes
        // 1000 + 60 × 1000 = 61000 ms; a digit run too long for a long throws
        // NumberFormatException.
        return m.find() && System.currentTimeMillis() > Long.parseLong(m.group(1)) + Long.parseLong(m.group(2)) * 1000L;
    }

    private static Matcher header(byte[] data) {
        // Only the first 40 bytes are read, so a longer header is not found; empty data gives no
        // match.
        String head = new String(data, 0, Math.min(data.length, 40), StandardCharsets.UTF_8);
        return HEADER.matcher(head);
    }
}
