/*
 * Player callback adapter shared by two screens. Mode 0 drives a PlayerActivity and any other mode
 * a TvMainActivity. Only playback-state changes and errors do anything. In mode 0, state 4 clears
 * the stored resume data for a non-live stream and then moves to the next item, and an error
 * re-enables the next and previous controls. The TvMainActivity side only toggles its progress
 * bar. Every other callback is empty in all modes.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.R;
import com.obrirex.nextv.TvMainActivity;

import java.util.List;

import metadata.MetadataBundle;
import player.MediaDetails;
import player.MediaEntry;
import player.MediaSummary;
import player.PlaybackFailure;
import player.PlaybackRate;
import player.PlaybackSettings;
import player.PlayerListener;
import player.PositionSnapshot;
import player.TrackInfo;
import text.CueBundle;
import trackselection.TrackSelectionState;
import video.VideoDimensions;

public final class PlayerEventListener implements PlayerListener {
    public final int mode;
    public final AppCompatActivity owner;

    public PlayerEventListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onMediaEntryTransition(MediaEntry previousPositionInfo, int reason) {
        // Every mode returns at once, so this callback has no effect.
        switch(this.mode) {
            case 0:
            case 1:
                return;
            default:
        }
    }

    /**
     * This and the other empty callbacks below ignore their events in every mode.
     */
    @Override
    public final void onPlaybackSettingsChanged(PlaybackSettings mediaMetadata) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int state, boolean value) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        switch(this.mode) {
            case 0:
                PlayerActivity player = (PlayerActivity) this.owner;
                // If the activity has no progress bar, visibility is skipped, but state 4 is still
                // handled below.
                if (player.videoProgressBar != null) {
                    // Only states 2 and 3 change visibility here; any other state leaves the bar
                    // as it was.
                    if (state == 3) {
                        player.videoProgressBar.setVisibility(View.GONE);
                    } else if (state == 2) {
                        player.videoProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                if (state == 4) {
                    // playback ended: forget the saved position
                    if (player.streamId != null && !"live".equals(player.streamType)) {
                        String key;
                        // Series progress is kept per episode. For example, streamId "42" with
                        // episodeId "7" gives key "42_7". That removes "42_7_pos" and "42_7_dur"
                        // from VideoProgress and "42_7" from ContinueWatching.
                        if ("series".equals(player.streamType)) {
                            key = (player.streamId + "_" + player.episodeId);
                        } else {
                            key = player.streamId;
                        }
                        android.content.SharedPreferences.Editor editor = player.getSharedPreferences("VideoProgress", Context.MODE_PRIVATE).edit();
                        editor.remove(key + "_pos");
                        editor.remove(key + "_dur");
                        // apply writes the change to disk in the background, so the edit is
                        // already visible in memory when playNext runs.
                        editor.apply();
                        android.content.SharedPreferences.Editor editor2 = player.getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).edit();
                        editor2.remove(key);
                        editor2.apply();
                    }
                    player.playNext();
                }
                return;
            default:
                // Unlike mode 0, this branch hides the bar on state 4 too, and does nothing else
                // on any state.
                TvMainActivity tvPlayer = (TvMainActivity) this.owner;
                if (tvPlayer.videoProgressBar != null) {
                    if (state == 2) {
                        tvPlayer.videoProgressBar.setVisibility(View.VISIBLE);
                    } else if (state == 3 || state == 4) {
                        tvPlayer.videoProgressBar.setVisibility(View.GONE);
                    }
                }
                return;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean value) {
    }

    @Override
    public final void onIsLoadingChanged(boolean value) {
    }

    @Override
    public final void onMediaDetailsChanged(MediaDetails value) {
    }

    @Override
    public final void onPlayerError(PlaybackFailure error) {
        switch(this.mode) {
            case 0:
                PlayerActivity p = (PlayerActivity) this.owner;
                // Both buttons are set enabled and fully opaque after a failure. Missing views are
                // skipped, and any exception from the lookup is swallowed so error handling cannot
                // crash.
                try {
                    View next = p.playerView.findViewById(R.id.exo_next);
                    View prev = p.playerView.findViewById(R.id.exo_prev);
                    if (next != null) {
                        next.setEnabled(true);
                        next.setAlpha(1.0f);
                    }
                    if (prev != null) {
                        prev.setEnabled(true);
                        prev.setAlpha(1.0f);
                    }
                } catch (Exception ex) {
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRate value) {
    }

    @Override
    public final void onMediaSummaryChanged(MediaSummary value) {
    }

    @Override
    public final void onTracksChanged(TrackInfo value) {
    }

    @Override
    public final void onDeviceVolumeChanged(int state, boolean value) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int state) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean value) {
    }

    @Override
    public final void onRepeatModeChanged(int state) {
    }

    @Override
    public final void onPlaylistSummaryChanged(MediaSummary value) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean value) {
    }

    @Override
    public final void onAudioSessionIdChanged(int state) {
    }

    @Override
    public final void onPositionDiscontinuity(int state, PositionSnapshot value, PositionSnapshot value2) {
    }

    @Override
    public final void onTrackSelectionStateChanged(TrackSelectionState value) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onVideoDimensionsChanged(VideoDimensions value) {
    }

    @Override
    public final void onCues(List value) {
    }

    @Override
    public final void onMetadata(MetadataBundle value) {
    }

    @Override
    public final void onCueBundle(CueBundle value) {
    }

    @Override
    public final void onSurfaceSizeChanged(int state, int value) {
    }
}
