// Stand-in for media3 Tracks: the track groups of the current media.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());
    private final List<TrackGroup> groups;

    public Tracks(List<TrackGroup> groups) {
        this.groups = groups;
    }

    public List<TrackGroup> getGroups() {
        return groups;
    }
}
