// Stand-in for ExoPlayerImpl.ComponentListener: the renderers' callback into the player.
package player;

public class PlayerComponentListener {
    public final PlayerImpl player;

    public PlayerComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
