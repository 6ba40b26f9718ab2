// Stand-in for media3 Format: label and language of one track.
package androidx.media3.common;

public final class Format {
    public final String label;
    public final String language;

    public Format(String label, String language) {
        this.label = label;
        this.language = language;
    }
}
