// Stand-in for media3 MappingTrackSelector: holds the renderer → track groups mapping the player found.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.exoplayer.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    private MappedTrackInfo mappedTrackInfo;

    /** Null until the player has read the media's tracks. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return mappedTrackInfo;
    }

    /** Set by the stand-in player once the tracks are known. */
    public final void setMappedTrackInfo(MappedTrackInfo info) {
        // media3 has no public setter and fills this itself during track selection.
        mappedTrackInfo = info;
    }

    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }
}
