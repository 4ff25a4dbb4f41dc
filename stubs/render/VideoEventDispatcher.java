// Stand-in for ExoPlayer's VideoRendererEventListener.EventDispatcher: hands video events to the player's listener.
package render;

import player.PlayerComponentListener;

public class VideoEventDispatcher {
    public final PlayerComponentListener listener;

    public VideoEventDispatcher(PlayerComponentListener listener) {
        this.listener = listener;
    }
}
