// Stand-in for ExoPlayer's PlayerControlView, as far as its settings menu is used: the menu's texts and popup.
package controls;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PlayerControlView extends FrameLayout {
    /** Stand-in for the settings menu adapter: the sub-texts shown under each setting. */
    public static class SettingsAdapter {
        public final String[] subTexts = new String[2];
    }

    public final SettingsAdapter settingsAdapter = new SettingsAdapter();
    public final PopupWindow settingsPopup;

    public PlayerControlView(Context context) {
        super(context);
        settingsPopup = new PopupWindow(context);
    }
}
