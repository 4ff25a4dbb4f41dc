// Stand-in for ExoPlayer's MediaMetadata: a listener argument the app never reads.
package player;

public class PlaybackSettings {
}
