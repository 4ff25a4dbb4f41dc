// Stand-in for ExoPlayer's PlaybackException: why playback failed.
package player;

public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message) {
        super(message);
    }
}
