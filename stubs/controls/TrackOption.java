// Stand-in for ExoPlayer's PlayerControlView.TrackInformation: one track the quality menu offers.
package controls;

import player.TrackInfo;

public class TrackOption {
    public final TrackInfo.Group group;
    public final Integer trackIndex;
    public final String label;

    public TrackOption(TrackInfo.Group group, int trackIndex, String label) {
        this.group = group;
        this.trackIndex = trackIndex;
        this.label = label;
    }
}
