// Stand-in for ExoPlayer's Timeline: a listener argument the app never reads.
package player;

public class MediaSummary {
}
