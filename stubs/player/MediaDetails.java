// Stand-in for ExoPlayer's MediaMetadata (playlist): a listener argument the app never reads.
package player;

public class MediaDetails {
}
