// Stand-in for ExoPlayer's Player.PositionInfo: a listener argument the app never reads.
package player;

public class PositionSnapshot {
}
