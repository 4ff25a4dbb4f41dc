// Stand-in for ExoPlayer's Player.Listener: every callback the app's listeners override, each empty by default.
package player;

import java.util.List;

import metadata.MetadataBundle;
import text.CueBundle;
import trackselection.TrackSelectionState;
import video.VideoDimensions;

public interface PlayerListener {
    default void onMediaEntryTransition(MediaEntry entry, int reason) {}
    default void onPlaybackSettingsChanged(PlaybackSettings settings) {}
    /**
     * Arguments come as (reason, playWhenReady), the reverse of ExoPlayer's
     * onPlayWhenReadyChanged(boolean, int).
     */
    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
    default void onPlaybackStateChanged(int state) {}
    default void onIsPlayingChanged(boolean isPlaying) {}
    default void onIsLoadingChanged(boolean isLoading) {}
    default void onMediaDetailsChanged(MediaDetails details) {}
    default void onPlayerError(PlaybackFailure error) {}
    default void onPlaybackRateChanged(PlaybackRate rate) {}
    default void onMediaSummaryChanged(MediaSummary summary) {}
    default void onTracksChanged(TrackInfo tracks) {}
    default void onDeviceVolumeChanged(int volume, boolean muted) {}
    default void onPlaybackSuppressionReasonChanged(int reason) {}
    default void onSkipSilenceEnabledChanged(boolean enabled) {}
    default void onRepeatModeChanged(int mode) {}
    default void onPlaylistSummaryChanged(MediaSummary summary) {}
    default void onShuffleModeEnabledChanged(boolean enabled) {}
    default void onAudioSessionIdChanged(int id) {}
    /**
     * The reason comes first here, while ExoPlayer passes it last, after both positions.
     */
    default void onPositionDiscontinuity(int reason, PositionSnapshot oldPosition, PositionSnapshot newPosition) {}
    default void onTrackSelectionStateChanged(TrackSelectionState state) {}
    default void onRenderedFirstFrame() {}
    default void onVideoDimensionsChanged(VideoDimensions size) {}
    default void onCues(List cues) {}
    default void onMetadata(MetadataBundle metadata) {}
    default void onCueBundle(CueBundle cues) {}
    default void onSurfaceSizeChanged(int width, int height) {}
}
