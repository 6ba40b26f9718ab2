// Stand-in for media3 TrackGroup: a type and its formats.
package androidx.media3.common;

public final class TrackGroup {
    public final int type;
    public final int length;
    private final Format[] formats;

    public TrackGroup(int type, Format... formats) {
        // The type is given here; the library infers it from the formats' sample MIME type.
        this.type = type;
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
