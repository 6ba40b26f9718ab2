// Stand-in for media3 TrackSelectionParameters: base of the track selector's parameters.
package androidx.media3.common;

public class TrackSelectionParameters {
}
