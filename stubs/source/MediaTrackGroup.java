// Stand-in for ExoPlayer's TrackGroup: a group of tracks of one type.
package source;

public class MediaTrackGroup {
    public final int type;

    public MediaTrackGroup(int type) {
        this.type = type;
    }
}
