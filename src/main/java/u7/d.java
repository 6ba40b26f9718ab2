package u7;

/** Hidden literals, as app.text.Strings: each call gives back its first argument, nothing is decoded. */
public final class d {
    public static String t(String text, String key) {
        return text;
    }
}
