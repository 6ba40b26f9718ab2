/*
 * Four text helpers that each return their first argument unchanged and ignore the key, and a
 * lookup of a colour resource.
 */
package app.text;

import android.content.Context;

/**
 * Gives the program's hidden literals: it decodes nothing, each call gives back its first argument.
 */
public final class Strings {
    public static String decode(String text, String key) {
        return text;
    }

    public static String text(String text, String key) {
        return text;
    }

    public static String get(String text, String key) {
        return text;
    }

    public static String resolve(String text, String key) {
        return text;
    }

    /** A colour resource of the app, by its id. */
    public static int color(Context context, int id) {
        // Context.getColor resolves the colour against the context's current theme.
        return context.getColor(id);
    }
}
