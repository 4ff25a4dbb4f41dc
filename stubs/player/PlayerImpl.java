// Stand-in for ExoPlayerImpl, as far as the track selection menu and the video-frame event use it.
package player;

import analytics.EventCollector;
import base.AbstractPlayer;
import dispatch.ListenerSet;
import trackselection.TrackSettings;

public class PlayerImpl extends AbstractPlayer implements PlayerHandle {
    public final EventCollector collector = new EventCollector();
    public final ListenerSet listeners = new ListenerSet();
    public Object videoOutput;
    private TrackSettings trackSettings = new TrackSettings(new trackselection.TrackSettingsBuilder(null));

    @Override
    public boolean isCommandAvailable(int command) {
        return true;
    }

    public TrackSettings getTrackSettings() {
        return trackSettings;
    }

    public void setTrackSettings(TrackSettings settings) {
        trackSettings = settings;
    }
}
