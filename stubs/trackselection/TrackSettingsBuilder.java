// Stand-in for ExoPlayer's TrackSelectionParameters.Builder.
package trackselection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import source.MediaTrackGroup;

/**
 * Keeps only overrides and disabled types, while ExoPlayer's builder also holds size, bitrate and
 * language limits.
 */
public class TrackSettingsBuilder {
    public final Map<MediaTrackGroup, TrackOverride> overrides = new HashMap<>();
    public final Set<Integer> disabledTypes = new HashSet<>();

    public TrackSettingsBuilder(TrackSettings settings) {
        if (settings != null) {
            overrides.putAll(settings.overrides);
            disabledTypes.addAll(settings.disabledTypes);
        }
    }

    public TrackSettingsBuilder clearOverridesOfType(int type) {
        overrides.keySet().removeIf(group -> group.type == type);
        return this;
    }

    public TrackSettingsBuilder enableType(int type) {
        disabledTypes.remove(type);
        return this;
    }
}
