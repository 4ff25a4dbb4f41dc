// Stand-in for ExoPlayer's Tracks: the groups of tracks of the current media.
package player;

import source.MediaTrackGroup;

public class TrackInfo {
    /** Stand-in for Tracks.Group: one group of tracks. */
    public static class Group {
        public final MediaTrackGroup mediaGroup;

        public Group(MediaTrackGroup mediaGroup) {
            this.mediaGroup = mediaGroup;
        }
    }
}
