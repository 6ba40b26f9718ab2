// Stand-in for media3 DefaultTrackSelector: keeps the parameters it is given, i.e. the selection override per
// renderer (getParameters().getSelectionOverride(renderer, groups) reads one back).
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters = new Parameters(new HashMap<>());

    /**
     * The context is ignored; media3 derives its default parameters from it.
     */
    public DefaultTrackSelector(Context context) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        // Only stores the parameters; media3 also re-runs track selection when they change.
        this.parameters = parameters;
    }

    public Parameters.Builder buildUponParameters() {
        return new Parameters.Builder(new HashMap<>(parameters.overrides));
    }

    public static final class Parameters extends TrackSelectionParameters {
        /** renderer index → {its track groups, the override}. */
        final Map<Integer, Object[]> overrides;

        Parameters(Map<Integer, Object[]> overrides) {
            this.overrides = overrides;
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Object[] entry = overrides.get(rendererIndex);
            // Matches groups by identity, where media3 compares them with equals.
            return entry != null && entry[0] == groups ? (SelectionOverride) entry[1] : null;
        }

        public static final class Builder {
            private final Map<Integer, Object[]> overrides;

            Builder(Map<Integer, Object[]> overrides) {
                this.overrides = overrides;
            }

            public Builder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
                // One override per renderer: setting it for other groups replaces the earlier one,
                // while media3 keeps one per groups array.
                overrides.put(rendererIndex, new Object[] {groups, override});
                return this;
            }

            public Builder clearSelectionOverrides(int rendererIndex) {
                overrides.remove(rendererIndex);
                return this;
            }

            public Parameters build() {
                return new Parameters(overrides);
            }
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
