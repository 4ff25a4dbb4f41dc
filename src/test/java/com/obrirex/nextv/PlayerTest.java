/*
 * Exercises PlayerActivity directly. Each test logs in, builds the activity from an intent like
 * the ones the app's cards send, and checks its public fields, such as the stream URL, title,
 * lists and player. It also checks toasts, saved preferences and started intents. Recommendations
 * and series info arrive asynchronously, so tests wait with idleUntil() before reading lists.
 * newIntent() on the controller feeds a follow-up intent into the same instance.
 */
package com.obrirex.nextv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import playback.VideoPlayer;

/**
 * After withSymbols() the password is pa&ss #1, which appears in each stream path as
 * pa%26ss%20%231: & becomes %26, the space %20 and # %23.
 */
public class PlayerTest extends PanelTestBase {
    /** The intent that the tabs' cards (ClickAction mode 3, StreamClickListener) send. */
    private static Intent stream(String id, String name, String type, String category) {
        return new Intent(context(), PlayerActivity.class).putExtra("STREAM_ID", id).putExtra("STREAM_NAME", name)
                .putExtra("STREAM_TYPE", type).putExtra("CATEGORY_ID", category)
                .putExtra("STREAM_ICON", "http://panel.example:8080/icons/" + id + ".png")
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static ActivityController<PlayerActivity> open(Intent intent) {
        // logIn() stores the username and current password, which the player puts into its URLs.
        logIn();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playsLiveMovieAndUrlWithRecommendationsOfTheCategory() throws Exception {
        withSymbols();
        // A movie URL has the form /movie/user/password/id.mp4 on the iptv host.
        ActivityController<PlayerActivity> c = open(stream("201", "Fast Road", "movie", "10"));
        PlayerActivity a = c.get();
        assertEquals("http://iptv.example:8080/movie/demo/pa%26ss%20%231/201.mp4", a.streamUrl);
        assertEquals("Fast Road", a.titleView.getText().toString());
        // Waits for the category's recommendations to load before checking playback and the list.
        idleUntil(() -> a.recommendationsList.getChildCount() > 0);
        assertTrue(a.player.isPlaying());
        assertEquals(View.GONE, a.videoProgressBar.getVisibility());
        // Category 10's recommendations include the movie that is playing.
        assertEquals(Arrays.asList("Fast Road", "Last Stand"), texts(a.recommendationsList));
        // On the first recommendation, Previous only shows a toast.
        a.findViewById(R.id.exo_prev).performClick();
        assertEquals("هذا هو المقطع الأول", toast());
        ((ViewGroup) a.recommendationsList.getChildAt(0)).getChildAt(1).performClick(); // a grid: rows of cards
        // The click's started intent is delivered to the same activity, which then switches to 202
        // in place.
        c.newIntent(shadowOf(a).getNextStartedActivity());
        assertEquals("http://iptv.example:8080/movie/demo/pa%26ss%20%231/202.mp4", a.streamUrl);
        assertEquals("Last Stand", a.titleView.getText().toString());

        // Live streams end in .ts and show no download button.
        PlayerActivity live = open(stream("101", "News One", "live", "1")).get();
        assertEquals("http://iptv.example:8080/live/demo/pa%26ss%20%231/101.ts", live.streamUrl);
        assertEquals(View.GONE, live.downloadButton.getVisibility());
        idleUntil(() -> live.vodList.size() == 2);
        assertEquals(Arrays.asList("News One", "News Two"), texts(live.recommendationsList));
        live.player.pause();
        // Thirty seconds pass while paused; the live-sync button then jumps to at least that point
        // and resumes playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        live.liveSyncButton.performClick();
        assertTrue(live.player.getCurrentPosition() >= 30_000);
        assertTrue(live.player.isPlaying());
        // Next moves to the following channel in the category, from 101 to 102.
        live.findViewById(R.id.exo_next).performClick();
        assertEquals("http://iptv.example:8080/live/demo/pa%26ss%20%231/102.ts", live.streamUrl);

        String url = "http://media-server.example:8080/movie/demo/pa%26ss%20%231/203.mp4";
        // A bare video_url intent plays that URL as given and takes its title from the part after
        // the last slash.
        PlayerActivity file = open(new Intent(context(), PlayerActivity.class).putExtra("video_url", url)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, file.streamUrl);
        assertEquals("203.mp4", file.titleView.getText().toString());
        assertTrue(file.player.isPlaying());
        assertEquals(View.GONE, file.favoriteButton.getVisibility());
    }

    @Test
    public void downloadFullscreenBackAndDpad() {
        PlayerActivity a = open(stream("201", "Fast Road", "movie", "10")).get();
        a.downloadButton.performClick();
        assertEquals("🚀 بدأ التحميل!", toast());
        DownloadManager dm = (DownloadManager) a.getSystemService("download");
        // The first queued download request points at the stream URL.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals(a.streamUrl, request.getUri().toString());
        // The file name is the title with its space replaced by an underscore, plus .mp4, inside
        // the app's external Downloads folder.
        assertEquals(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Fast_Road.mp4", request.getDestination().getPath());

        // right from the next button skips the hidden live-sync button
        View next = a.findViewById(R.id.exo_next);
        // Making the views focusable in touch mode lets them take focus, so the key event can move
        // it.
        next.setFocusableInTouchMode(true);
        a.favoriteButton.setFocusableInTouchMode(true);
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(a.favoriteButton.isFocused());

        // Fullscreen hides the info panel; the first Back restores the panel instead of leaving,
        // and the second Back finishes.
        a.findViewById(R.id.btnFullscreen).performClick();
        assertEquals(View.GONE, a.infoPanel.getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.infoPanel.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void seriesSeasonsEpisodesCacheAndNextAtTheLast() throws Exception {
        withSymbols();
        PlayerActivity a = open(stream("301", "The Harbour", "series", "20")).get();
        idleUntil(() -> a.episodesList.getChildCount() > 0);
        // The series has seasons 1 and 2; season 1's episodes load first, and the first of them,
        // 3011, plays.
        assertEquals(Arrays.asList("1", "2"), texts(a.seasonsList));
        assertEquals(Arrays.asList("Arrival", "The Storm"), texts(a.episodesList));
        assertEquals("http://iptv.example:8080/series/demo/pa%26ss%20%231/3011.mp4", a.streamUrl);
        // Recommendations are hidden for series.
        assertEquals(View.GONE, a.recommendationsSection.getVisibility());
        a.findViewById(R.id.exo_prev).performClick();
        assertEquals("هذه هي الحلقة الأولى", toast());

        // Season 2's episodes replace those of season 1.
        a.seasonsList.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Return", "Farewell"), texts(a.episodesList));
        // sessionStart is static and shared by all instances; it is set to 0 before switching
        // episodes, as in the progress test.
        PlayerActivity.sessionStart = 0;
        a.episodesList.getChildAt(0).performClick();
        // This episode is an .mkv while 3011 was an .mp4, so the extension comes with each
        // episode.
        assertEquals("http://iptv.example:8080/series/demo/pa%26ss%20%231/3021.mkv", a.streamUrl);
        a.findViewById(R.id.exo_next).performClick();
        assertEquals("Farewell", a.titleView.getText().toString());
        // Next on the last episode only shows a toast.
        a.findViewById(R.id.exo_next).performClick();
        assertEquals("هذه هي الحلقة الأخيرة", toast());

        // the cached series info shows when the panel no longer answers for it
        panelData("\"series_id\": 301", "\"series_id\": 399");
        // After the rename the panel has no series 301, so these seasons come from what the first
        // open stored.
        PlayerActivity again = open(stream("301", "The Harbour", "series", "20")).get();
        assertEquals(Arrays.asList("1", "2"), texts(again.seasonsList));
    }

    @Test
    public void progressIsSavedOnLeavingAndDroppedAtTheEnd() throws Exception {
        PlayerActivity a = open(stream("201", "Fast Road", "movie", "10")).get();
        idleUntil(() -> a.vodList.size() == 2);
        // Seeking to 30 s and pressing Back stores the position and duration under id-based keys
        // and writes a continue-watching entry.
        a.player.seekTo(30_000);
        a.onBackPressed();
        assertEquals(30_000, a.getSharedPreferences("VideoProgress", 0).getLong("201_pos", 0));
        assertEquals(VideoPlayer.STAND_IN_DURATION, a.getSharedPreferences("VideoProgress", 0).getLong("201_dur", 0));
        JSONObject entry = new JSONObject(a.getSharedPreferences("ContinueWatching", 0).getString("201", "{}"));
        // The 5 here and the 25 below both fit a percentage of a 600 000 ms duration: 30 000 ms is
        // 5 % and 150 000 ms is 25 %.
        assertEquals("Fast Road movie 10 5", entry.getString("name") + " " + entry.getString("type") + " "
                + entry.getString("category") + " " + entry.getInt("progress"));

        PlayerActivity b = open(stream("201", "Fast Road", "movie", "10")).get();
        // The second open resumes from the saved position.
        assertTrue(b.player.getCurrentPosition() >= 30_000);
        idleUntil(() -> b.vodList.size() == 2);
        // Seeking to the end clears both saved entries and moves on to the next movie in the
        // category.
        b.player.seekTo(VideoPlayer.STAND_IN_DURATION);
        assertFalse(b.getSharedPreferences("VideoProgress", 0).contains("201_pos"));
        assertFalse(b.getSharedPreferences("ContinueWatching", 0).contains("201"));
        assertEquals("Last Stand", b.titleView.getText().toString());

        // an episode's saved progress shows on its row
        PlayerActivity s = open(stream("301", "The Harbour", "series", "20")).get();
        idleUntil(() -> s.episodesList.getChildCount() > 0);
        // Episode 0's bar shows this saved share, 25 %, once another episode has been chosen.
        s.player.seekTo(150_000);
        PlayerActivity.sessionStart = 0;
        s.episodesList.getChildAt(1).performClick();
        View bar = s.episodesList.getChildAt(0).findViewById(R.id.episodeProgressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(25, ((android.widget.ProgressBar) bar).getProgress());
    }

    @Test
    public void favouriteToggles() throws Exception {
        PlayerActivity a = open(stream("202", "Last Stand", "movie", "10")).get();
        a.favoriteButton.performClick();
        // Favourites are stored per type in Favorites_<type>, keyed by id, with the name and
        // category.
        JSONObject saved = new JSONObject(a.getSharedPreferences("Favorites_movie", 0).getString("202", "{}"));
        assertEquals("Last Stand", saved.getString("name"));
        assertEquals("10", saved.getString("category"));
        // The favourite state tints the button red; the second click removes the entry and tints
        // it white.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#E50914"), PorterDuff.Mode.SRC_ATOP), a.favoriteButton.getColorFilter());
        a.favoriteButton.performClick();
        assertFalse(a.getSharedPreferences("Favorites_movie", 0).contains("202"));
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), a.favoriteButton.getColorFilter());
    }
}
