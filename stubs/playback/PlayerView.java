// Stand-in for ExoPlayer's PlayerView: the (black) area the video would be drawn in; the layout's
// children inside it are the player's controls. It holds the player it shows and renders nothing.
package playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private VideoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }
}
