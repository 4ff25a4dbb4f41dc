/*
 * Drives the dashboard from a logged-in launch. Each test opens the splash screen, follows it to
 * the activity it starts and waits until Home has loaded. It then clicks views by id and checks
 * the resulting texts, started intents, toasts, colours and visibility. HomeFragment keeps its
 * item lists in static fields, so they are cleared before each test. Panel data that a test
 * changes is changed before open(), because Home reads it while loading.
 */
package com.obrirex.nextv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.ui.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Dashboard tabs and Back, and the Home tab's rows, banner, cards, marquee and continue watching. */
public class DashboardHomeTest extends PanelTestBase {
    /**
     * The dashboard opened by open(); view() and shown() read from it, so they need open() to run
     * first.
     */
    private Activity dash;

    /**
     * These lists are static, so they keep their contents from one test to the next unless they
     * are cleared here.
     */
    @Before
    public void clearHomeCache() {
        HomeFragment.liveItems.clear();
        HomeFragment.movieItems.clear();
        HomeFragment.seriesItems.clear();
        HomeFragment.loadedLive.clear();
    }

    /** Logged in, from the launcher: the splash saves the admin settings and opens the dashboard; waits for Home's rows. */
    private Activity open() {
        logIn();
        dash = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Home counts as ready once its spinner is gone and the series row has text.
        idleUntil(() -> view(R.id.homeProgressBar).getVisibility() == View.GONE && !texts(view(R.id.recyclerSeriesTrend)).isEmpty());
        return dash;
    }

    private View view(int id) {
        return dash.findViewById(id);
    }

    private List<String> shown() {
        // texts() skips views that are not VISIBLE, so the texts of hidden tabs are left out.
        return texts(view(R.id.fragment_container));
    }

    private Intent clickAndGetStarted(View v) {
        v.performClick();
        // Robolectric records started intents instead of launching them; this takes the latest
        // one, or null if the click started nothing.
        return shadowOf(dash).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets PlayerActivity and carries the given STREAM_ID and
     * STREAM_TYPE extras.
     */
    private void assertPlays(Intent in, String id, String type) {
        assertEquals(PlayerActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(id, in.getStringExtra("STREAM_ID"));
        assertEquals(type, in.getStringExtra("STREAM_TYPE"));
    }

    @Test
    public void bottomNavigationShowsEachTabHomeFirstInAppColor() {
        open();
        ViewGroup container = (ViewGroup) view(R.id.fragment_container);
        assertTrue(shown().contains("أحدث الأفلام"));
        // The sequence ends on Live again after Home, so returning to a tab that was shown before
        // is also checked.
        int[] tabs = {R.id.nav_live, R.id.nav_movies, R.id.nav_series, R.id.nav_settings, R.id.nav_home, R.id.nav_live};
        String[] marks = {"البث المباشر 📡", "جميع الأفلام ✨", "جميع المسلسلات ✨", "تسجيل الخروج", "أحدث الأفلام", "البث المباشر 📡"};
        for (int i = 0; i < tabs.length; i++) {
            view(tabs[i]).performClick();
            // A single child means each switch replaces the previous fragment rather than stacking
            // a new one on top.
            assertEquals(1, container.getChildCount());
            assertTrue(shown().toString(), shown().contains(marks[i]));
            // only the shown tab's title runs its gradient animator (Settings has none)
            assertEquals(tabs[i] == R.id.nav_settings ? 0 : 1, ValueAnimator.getCurrentAnimationsCount());
            // Every tab is checked, not only the clicked one: the chosen tab must be #1E88E5 and
            // all the others #666666.
            for (int tab : tabs) {
                int color = ((CheckedTextView) view(tab)).getCurrentTextColor();
                assertEquals(Color.parseColor(tab == tabs[i] ? "#1E88E5" : "#666666"), color);
            }
        }
    }

    @Test
    public void backGoesHomeThenTwiceWithinTwoSecondsLeaves() {
        open();
        view(R.id.nav_series).performClick();
        // Back from another tab returns to Home and checks Home's nav item instead of leaving.
        dash.onBackPressed();
        assertTrue(shown().contains("أحدث الأفلام"));
        assertTrue(((CheckedTextView) view(R.id.nav_home)).isChecked());
        assertFalse(dash.isFinishing());
        // On Home, the first Back only shows the exit toast.
        dash.onBackPressed();
        assertEquals("اضغط رجوع مرة أخرى للخروج", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next Back counts as a first press
        // again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        // A second press inside the window finishes the activity.
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void homeRowsFillFromPanelInAdminCategoriesAndCardsPlay() throws Exception {
        // Home loads with a password that contains &, # and a space.
        withSymbols();
        open();
        // Each row holds only its admin-chosen category: live 1, movies 10 and series 20 in the
        // data file, the keys that the last test removes.
        assertEquals(Arrays.asList("News One", "News Two"), texts(view(R.id.recyclerLiveTrend)));
        assertEquals(Arrays.asList("Fast Road", "Last Stand"), texts(view(R.id.recyclerMovieTrend)));
        assertEquals(Arrays.asList("The Harbour"), texts(view(R.id.recyclerSeriesTrend)));
        assertEquals("📢 Welcome to the demo panel", ((TextView) view(R.id.marqueeText)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.marqueeText).getVisibility());
        // Child 1 is the second card, so the click sends the second item's id (102 for live, 202
        // for movies); series card 0 sends 301.
        assertPlays(clickAndGetStarted(((ViewGroup) view(R.id.recyclerLiveTrend)).getChildAt(1)), "102", "live");
        assertPlays(clickAndGetStarted(((ViewGroup) view(R.id.recyclerMovieTrend)).getChildAt(1)), "202", "movie");
        assertPlays(clickAndGetStarted(((ViewGroup) view(R.id.recyclerSeriesTrend)).getChildAt(0)), "301", "series");
    }

    @Test
    public void bannerCyclesFirstMoviesAndPlaysTheShownOne() {
        open();
        TextView title = (TextView) view(R.id.bannerTitle);
        String first = title.getText().toString();
        // The first banner run fills both images.
        assertNotNull(((ImageView) view(R.id.bannerBgImage)).getDrawable());
        assertNotNull(((ImageView) view(R.id.bannerPosterImage)).getDrawable());
        // Six seconds is the banner's repost delay, so exactly one more run happens and the title
        // moves to the other movie.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        String next = title.getText().toString();
        // The banner may start on either movie, so the two titles are put in order before
        // comparing.
        assertEquals(Arrays.asList("Fast Road", "Last Stand"), first.equals("Fast Road") ? Arrays.asList(first, next) : Arrays.asList(next, first));
        Intent play = clickAndGetStarted(view(R.id.btnPlayBanner));
        // The play button plays whichever title is shown now: Fast Road is 201 and Last Stand is
        // 202.
        assertPlays(play, next.equals("Fast Road") ? "201" : "202", "movie");
        // followed is the dashboard's controller, kept by follow() in open(); the rotation has to
        // survive this pause, stop and resume.
        playAndComeBack(followed, play);
        // The title is captured after coming back, so the wait needs a new title to appear after
        // the resume.
        String shown = title.getText().toString();
        idleUntil(() -> !title.getText().toString().equals(shown)); // moves on after the player too
    }

    @Test
    public void homeCardsSwitchToTheirTabs() {
        open();
        // Pairs each Home card with the nav item it should check.
        int[][] cards = {{R.id.cardMovies, R.id.nav_movies}, {R.id.cardSeries, R.id.nav_series}, {R.id.cardLive, R.id.nav_live}};
        String[] marks = {"جميع الأفلام ✨", "جميع المسلسلات ✨", "البث المباشر 📡"};
        for (int i = 0; i < cards.length; i++) {
            // Returns to Home first, because the cards are on the Home tab.
            view(R.id.nav_home).performClick();
            view(cards[i][0]).performClick();
            assertTrue(((CheckedTextView) view(cards[i][1])).isChecked());
            assertTrue(shown().contains(marks[i]));
        }
    }

    @Test
    public void continueWatchingNewestFirstResumesWithItsTypeAndCategory() {
        // entries as PlayerActivity.saveProgress writes them
        context().getSharedPreferences("ContinueWatching", 0).edit()
                .putString("201", "{\"id\":\"201\",\"episode_id\":\"\",\"name\":\"Fast Road\",\"icon\":\"\",\"type\":\"movie\",\"category\":\"10\",\"progress\":40,\"timestamp\":5}")
                .putString("301_3012", "{\"id\":\"301\",\"episode_id\":\"3012\",\"name\":\"The Harbour\",\"icon\":\"\",\"type\":\"series\",\"category\":\"20\",\"progress\":10,\"timestamp\":9}")
                .commit();
        // The entries are written before open(), so Home reads both of them when it builds the
        // row.
        open();
        ViewGroup list = (ViewGroup) view(R.id.recyclerContinueWatching);
        assertEquals(View.VISIBLE, view(R.id.layoutContinueWatching).getVisibility());
        // The order follows timestamp: 9 beats 5, so The Harbour comes first.
        assertEquals(Arrays.asList("The Harbour", "Fast Road"), texts(list));
        // Each bar shows its entry's saved progress value as is.
        assertEquals(10, ((ProgressBar) list.getChildAt(0).findViewById(R.id.itemProgress)).getProgress());
        assertEquals(40, ((ProgressBar) list.getChildAt(1).findViewById(R.id.itemProgress)).getProgress());
        Intent in = clickAndGetStarted(list.getChildAt(0));
        assertPlays(in, "301", "series");
        // The resume intent carries the entry's category as CATEGORY_ID.
        assertEquals("20", in.getStringExtra("CATEGORY_ID"));
        in = clickAndGetStarted(list.getChildAt(1));
        assertPlays(in, "201", "movie");
        assertEquals("10", in.getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void continueWatchingHiddenWhenEmptyOrSwitchedOff() {
        open();
        // With no saved entries, the section is hidden.
        assertEquals(View.GONE, view(R.id.layoutContinueWatching).getVisibility());
        // The entry is written while Home is showing; Home is shown again only after the Settings
        // switch is toggled, so the section has to stay hidden despite the entry.
        context().getSharedPreferences("ContinueWatching", 0).edit()
                .putString("201", "{\"id\":\"201\",\"name\":\"Fast Road\",\"type\":\"movie\",\"category\":\"10\",\"progress\":40,\"timestamp\":5}").commit();
        view(R.id.nav_settings).performClick();
        // One click flips the switch from its starting state; the test relies on that state being
        // on.
        view(R.id.switchContinueWatching).performClick();
        view(R.id.nav_home).performClick();
        assertEquals(View.GONE, view(R.id.layoutContinueWatching).getVisibility());
    }

    @Test
    public void withoutAdminSettingsRowsTakeAllCategoriesUpToTheLimitAndNoMarquee() throws Exception {
        // Turns the first live item's closing text into itself followed by 13 more items in
        // category 3, with ids 901 to 913 and names Extra 1 to Extra 13; String.replace changes
        // every occurrence.
        StringBuilder extra = new StringBuilder("\"category_id\": \"2\"}");
        for (int i = 1; i <= 13; i++) extra.append(", {\"stream_id\": ").append(900 + i).append(", \"name\": \"Extra ").append(i).append("\", \"category_id\": \"3\"}");
        panelData("\"category_id\": \"2\"}", extra.toString());
        // Switches the marquee off.
        panelData("\"marquee_active\": true", "\"marquee_active\": false");
        // Replaces the admin's home categories with an unrelated key, so the rows fall back to all
        // categories.
        panelData("\"home_live_category\": \"1\", \"home_movies_category\": \"10\", \"home_series_category\": \"20\"", "\"x\": 0");
        open();
        List<String> live = texts(view(R.id.recyclerLiveTrend));
        // The row is cut at 15 items: Sport HD and Extra 12 are inside the cut, and Extra 13 is
        // past it.
        assertEquals(15, live.size());
        assertTrue(live.contains("Sport HD") && live.contains("Extra 12") && !live.contains("Extra 13"));
        assertTrue(texts(view(R.id.recyclerMovieTrend)).contains("Funny Days"));
        assertTrue(texts(view(R.id.recyclerSeriesTrend)).contains("Little Robots"));
        assertEquals(View.GONE, view(R.id.marqueeText).getVisibility());
    }
}
