// Stand-in for ExoPlayer's PlaybackParameters: a listener argument the app never reads.
package player;

public class PlaybackRate {
}
