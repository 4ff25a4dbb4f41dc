// Stand-in for ExoPlayer's BasePlayer: answers which player commands are available.
package base;

public abstract class AbstractPlayer {
    public abstract boolean isCommandAvailable(int command);
}
