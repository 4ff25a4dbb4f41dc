// Stand-in for ExoPlayer's Player interface, as the track selection menu holds it.
package player;

public interface PlayerHandle {
}
