// Stand-in for media3 Timeline: the stand-in player plays one item, so the timeline carries nothing.
package androidx.media3.common;

public class Timeline {
    public static final Timeline EMPTY = new Timeline();
}
