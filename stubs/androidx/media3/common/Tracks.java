// Stand-in for media3 Tracks: the track groups of the current media.
package androidx.media3.common;

import java.util.List;

public final class Tracks {
    public final List<TrackGroup> groups;

    public Tracks(List<TrackGroup> groups) {
        this.groups = groups;
    }
}
