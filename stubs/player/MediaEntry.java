// Stand-in for ExoPlayer's MediaItem: a listener argument the app never reads.
package player;

public class MediaEntry {
}
