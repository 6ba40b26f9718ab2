/*
 * Holds a track choice (activity, entry index, kind) until the first frame applies it; it does no
 * work itself.
 */
package app.playback;

import org.bitspark.android.Spark;

/** A track choice made in onTracksChanged, applied at the first frame: type 0 VOD subtitles, 1 live subtitles. */
public final class TrackSelectionAction {
    public final Spark spark;
    /**
     * Position of the chosen entry in the track list that type names.
     */
    public final int index;
    public final int type;

    public TrackSelectionAction(Spark spark, int index, int type) {
        this.spark = spark;
        this.index = index;
        this.type = type;
    }
}
