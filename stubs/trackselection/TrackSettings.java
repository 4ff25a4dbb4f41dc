// Stand-in for ExoPlayer's TrackSelectionParameters: the track overrides and disabled track types.
package trackselection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import source.MediaTrackGroup;

public class TrackSettings {
    public final Map<MediaTrackGroup, TrackOverride> overrides;
    public final Set<Integer> disabledTypes;

    public TrackSettings(TrackSettingsBuilder builder) {
        overrides = new HashMap<>(builder.overrides);
        disabledTypes = new HashSet<>(builder.disabledTypes);
    }
}
