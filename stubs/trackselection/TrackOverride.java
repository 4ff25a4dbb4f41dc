// Stand-in for ExoPlayer's TrackSelectionOverride: forces the given tracks of one group.
package trackselection;

import java.util.List;

import source.MediaTrackGroup;

public class TrackOverride {
    public final MediaTrackGroup mediaGroup;
    public final List trackIndices;

    public TrackOverride(MediaTrackGroup mediaGroup, List trackIndices) {
        this.mediaGroup = mediaGroup;
        this.trackIndices = trackIndices;
    }
}
