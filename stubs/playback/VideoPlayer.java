// Stand-in for ExoPlayer (Media3 cannot be had here): a plain player model with no decoding or
// rendering. It takes the media URL and keeps play/pause, position, duration and state, and tells
// player.PlayerListeners of changes. prepare() goes buffering -> ready on the next main-looper turn
// (it does not contact the URL). Duration is a fixed stand-in length (STAND_IN_DURATION); a URL with
// "/live/" is a live stream: its duration is unknown (TIME_UNSET) and its live edge is the time since
// prepare(). Position advances with SystemClock.uptimeMillis() while ready and playing; reaching the
// duration (by playing or by a seek at or past it) ends playback (STATE_ENDED).
package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import player.PlaybackFailure;
import player.PlayerListener;

public class VideoPlayer {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final long STAND_IN_DURATION = 600_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Runnable endCheck = this::changed;
    private String mediaUrl;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long basePosition, baseTime, preparedAt;

    public VideoPlayer(Context context) {
    }

    public void addListener(PlayerListener listener) { listeners.add(listener); }

    /** Sets the media to play; playback starts from its beginning after the next prepare(). */
    public void setMediaUrl(String url) {
        mediaUrl = url;
        basePosition = 0;
        setState(STATE_IDLE);
    }

    public boolean isLive() { return mediaUrl != null && mediaUrl.contains("/live/"); }

    public void prepare() {
        if (mediaUrl == null || mediaUrl.isEmpty()) {
            for (PlayerListener l : new ArrayList<>(listeners)) l.onPlayerError(new PlaybackFailure("No media URL"));
            return;
        }
        preparedAt = SystemClock.uptimeMillis();
        setState(STATE_BUFFERING);
        final String url = mediaUrl;
        handler.post(() -> { if (url.equals(mediaUrl) && state == STATE_BUFFERING) setState(STATE_READY); });
    }

    public void play() { setPlayWhenReady(true); }

    public void pause() { setPlayWhenReady(false); }

    public void setPlayWhenReady(boolean value) {
        if (value == playWhenReady) return;
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
        playWhenReady = value;
        for (PlayerListener l : new ArrayList<>(listeners)) l.onPlayWhenReadyChanged(1, value);
        if (state == STATE_READY) for (PlayerListener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(value);
        changed();
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public boolean isPlaying() { return playWhenReady && state == STATE_READY; }

    public int getPlaybackState() { return state; }

    public int getCurrentItemIndex() { return 0; }

    public long getDuration() { return mediaUrl == null || isLive() ? TIME_UNSET : STAND_IN_DURATION; }

    public long getCurrentPosition() {
        long pos = basePosition + (isPlaying() ? SystemClock.uptimeMillis() - baseTime : 0);
        long duration = getDuration();
        return duration == TIME_UNSET ? pos : Math.min(pos, duration);
    }

    /** Seeks within the item; TIME_UNSET means the default position: the live edge of a live stream, else 0. */
    public void seekTo(int itemIndex, long positionMs, boolean repeatCommand) {
        long edge = isLive() ? SystemClock.uptimeMillis() - preparedAt : 0;
        basePosition = positionMs == TIME_UNSET ? edge : Math.max(0, positionMs);
        baseTime = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && basePosition < getDuration()) setState(STATE_READY);
        changed();
    }

    public void seekTo(long positionMs) { seekTo(0, positionMs, false); }

    /** ExoPlayer's seekTo(positionMs, seekCommand) under its shrunk argument order (command, position). */
    public void seekToPosition(int seekCommand, long positionMs) { seekTo(0, positionMs, false); }

    public void release() {
        setState(STATE_IDLE);
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setState(int newState) {
        if (newState == state) return;
        boolean wasPlaying = isPlaying();
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
        state = newState;
        for (PlayerListener l : new ArrayList<>(listeners)) l.onPlaybackStateChanged(newState);
        if (wasPlaying != isPlaying()) for (PlayerListener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(isPlaying());
        changed();
    }

    /** Re-plans the end of playback after a change of position, state or play/pause. */
    private void changed() {
        handler.removeCallbacks(endCheck);
        if (state != STATE_READY || getDuration() == TIME_UNSET) return;
        long left = getDuration() - getCurrentPosition();
        if (left <= 0) setState(STATE_ENDED);
        else if (isPlaying()) handler.postDelayed(endCheck, left);
    }
}
