/*
 * Drives TvMainActivity, the TV-mode screen, through D-pad keys, clicks and long-clicks, checking
 * its rows, the player's on-screen controls (OSD), its dialogs and favourites. start() reaches it
 * the way the app does, through SplashActivity with a login and the TV flag stored, and waits for
 * the first load. Most checks read package-visible fields such as player, playerOverlay and
 * loadingLayout. The address being played is read by reflection from VideoPlayer's private
 * mediaUrl field. HOME is the expected home layout: one header per section, followed by that
 * section's items in the reverse of their load order.
 */
package com.obrirex.nextv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import playback.VideoPlayer;

public class TvTest extends PanelTestBase {
    static final List<String> HOME = List.of("📺 القنوات", "Sport HD", "News Two", "News One", "🎬 أحدث الأفلام",
            "Funny Days", "Last Stand", "Fast Road", "🎞 أحدث المسلسلات", "Little Robots", "The Harbour");

    @Test
    public void tvModeShowsRowsPlaysWithOsdAndDialogs() throws Exception {
        withSymbols();
        TvMainActivity a = start();
        assertEquals("تاريخ الانتهاء: 2031/01/01", a.expDateText.getText().toString()); // the panel's exp_date
        assertEquals(HOME, rows(a));
        open(a, R.id.navLive);
        assertEquals("📺 البث المباشر", title(a));
        assertEquals(List.of("News", "News One", "News Two", "Sports", "Sport HD"), rows(a));

        card(a, "News One").performClick();
        // The credentials are percent-encoded path segments, so the reserved characters in the
        // password are escaped rather than breaking the URL.
        assertTrue(url(a).endsWith("/live/demo/pa%26ss%20%231/101.ts"));
        assertEquals("News One", a.osdTitle.getText().toString());
        idleUntil(() -> a.osdIcon.getDrawable() != null);
        // After six seconds of looper time with playback running, the OSD hides itself.
        idle(6000);
        assertEquals(View.GONE, a.playerOverlay.getVisibility());
        // The key still counts as handled, hence true, even though it only shows the OSD.
        assertTrue(key(a, KeyEvent.KEYCODE_DPAD_CENTER)); // the first key only brings the OSD back
        assertEquals(View.VISIBLE, a.playerOverlay.getVisibility());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER); // OK then works the OSD's play/pause
        assertFalse(a.player.getPlayWhenReady());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.player.getPlayWhenReady());
        // Next and previous step through the channel list by position: 101 to 102 and back to 101.
        click(a, R.id.osdNext);
        assertTrue(url(a).endsWith("/102.ts"));
        click(a, R.id.osdPrev);
        assertTrue(url(a).endsWith("/101.ts"));
        click(a, R.id.osdLive);
        assertEquals("🔴 مباشر (صفر تأخير)", ShadowToast.getTextOfLatestToast());
        click(a, R.id.osdStop);
        // Stop releases the player and clears the field.
        assertNull(a.player);
        idle(500); // the key that stopped playback clicks no card

        open(a, R.id.navMovies);
        card(a, "Last Stand").performClick();
        assertTrue(url(a).endsWith("/movie/demo/pa%26ss%20%231/202.mp4"));
        click(a, R.id.osdPlayPause);
        assertFalse(a.player.getPlayWhenReady());
        idle(6000);
        // While paused, the OSD does not hide after the same six seconds.
        assertEquals(View.VISIBLE, a.playerOverlay.getVisibility()); // stays while paused
        long at = a.player.getCurrentPosition();
        click(a, R.id.osdForward);
        // Forward and rewind each move the position by 5000 ms, so two steps bring it back to
        // where it started.
        assertEquals(at + 5000, a.player.getCurrentPosition());
        click(a, R.id.osdRewind);
        assertEquals(at, a.player.getCurrentPosition());
        click(a, R.id.osdHome);
        // Home releases the player and loads the home rows again.
        assertNull(a.player);
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(HOME, rows(a));

        open(a, R.id.navMovies);
        a.filterButton.performClick();
        // The filter dialog lists a heading, a show-all entry, then the movie categories.
        assertEquals(List.of("📑 اختر القسم:", "عرض الكل", "Action", "Comedy"), texts(dialog()));
        find(dialog(), "Comedy").performClick();
        assertEquals(List.of("Comedy", "Funny Days"), rows(a));
        a.filterButton.performClick();
        find(dialog(), "عرض الكل").performClick();
        assertEquals(List.of("Action", "Fast Road", "Last Stand", "Comedy", "Funny Days"), rows(a));
        a.searchField.setText("fast");
        // Search keeps the header of the category each match belongs to, so "fast" shows Action
        // followed by Fast Road.
        assertEquals(List.of("Action", "Fast Road"), rows(a));

        click(a, R.id.navSettings);
        find(dialog(), "🍿 وضع السينما: مغلق").performClick();
        // Cinema mode turns the sidebar background opaque black.
        assertEquals(0xFF000000, ((ColorDrawable) a.sidebar.getBackground()).getColor());
        find(dialog(), "🔆 السطوع").performClick();
        // The brightness entry sets the window brightness to 0.7.
        assertEquals(0.7f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        find(dialog(), "🧹 تنظيف الذاكرة").performClick();
        assertEquals("تم تنظيف الذاكرة 🚀", ShadowToast.getTextOfLatestToast());
        // After the memory clean-up, a changed name shows up when live is opened again, so that
        // open fetched fresh data instead of reusing the loaded list.
        panelData("News One", "News Uno");
        open(a, R.id.navLive); // loaded again, not from memory
        assertTrue(rows(a).contains("News Uno"));

        // The first Back from a section goes home; a second Back at home opens the exit dialog.
        key(a, KeyEvent.KEYCODE_BACK);
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals("🏠 الرئيسية", title(a));
        key(a, KeyEvent.KEYCODE_BACK);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("خروج", "هل تريد الخروج من التطبيق؟", "لا", "نعم"), texts(exit.getWindow().getDecorView()));
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued work without moving the clock forward.
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void seriesEpisodesAndSupersededLoad() throws Exception {
        withSymbols();
        TvMainActivity a = start();
        open(a, R.id.navSeries);
        card(a, "The Harbour").performClick();
        assertEquals("حلقات: The Harbour", title(a));
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        // Episodes are grouped under season headers, in season order.
        assertEquals(List.of("موسم 1", "Arrival", "The Storm", "موسم 2", "Return", "Farewell"), rows(a));
        card(a, "Return").performClick();
        assertTrue(url(a).endsWith("/series/demo/pa%26ss%20%231/3021.mkv"));
        click(a, R.id.osdPrev);
        // Previous from the first episode of season 2 crosses into season 1 and lands on its last
        // episode, going from 3021 to 3012, and the OSD title follows.
        assertTrue(url(a).endsWith("/3012.mp4"));
        assertEquals("The Storm", a.osdTitle.getText().toString());
        click(a, R.id.favButton); // an episode is kept with the series favourites
        // The stored key joins the series id, episode id and file extension with dots.
        assertTrue(a.getSharedPreferences("Favorites_series", 0).contains("301.3012.mp4"));
        click(a, R.id.favButton);
        assertEquals("تمت الإزالة من المفضلة", ShadowToast.getTextOfLatestToast());
        // The first Back stops the player; the second leaves the episodes for the series list.
        key(a, KeyEvent.KEYCODE_BACK);
        assertNull(a.player);
        key(a, KeyEvent.KEYCODE_BACK);
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(List.of("Drama", "The Harbour", "Kids", "Little Robots"), rows(a));

        // Back before the arrived episodes are shown: home shows, the late episodes are dropped
        idle(500);
        card(a, "The Harbour").performClick();
        assertEquals("حلقات: The Harbour", title(a));
        // A real sleep lets the background fetch finish while the main looper is not running, so
        // its result is queued but not yet shown.
        Thread.sleep(300); // they arrive meanwhile
        key(a, KeyEvent.KEYCODE_BACK);
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals("🏠 الرئيسية", title(a));
        assertEquals(HOME, rows(a));
        // Stripping the quotes around this key makes the panel answer with an error; the loading
        // view must still hide.
        panelData("\"users\"", "users"); // the panel answers with a server error: the loading ends
        card(a, "The Harbour").performClick();
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        key(a, KeyEvent.KEYCODE_BACK);
        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // at home, Back asks to leave
    }

    @Test
    public void favouritesToggleAndLeavingTvMode() {
        TvMainActivity a = start();
        open(a, R.id.navLive);
        // A long-click saves a favourite and reports itself handled.
        assertTrue(card(a, "Sport HD").performLongClick());
        assertEquals("تم الحفظ ⭐", ShadowToast.getTextOfLatestToast());
        card(a, "News One").performClick();
        click(a, R.id.favButton);
        assertEquals("تم الحفظ ⭐", ShadowToast.getTextOfLatestToast());
        click(a, R.id.osdHome);
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        // With favourites stored, home begins with a favourites row holding them.
        assertEquals("⭐ القنوات المفضلة", rows(a).get(0));
        assertTrue(rows(a).subList(1, 3).containsAll(List.of("Sport HD", "News One")));
        card(a, "Sport HD").performLongClick();
        card(a, "News One").performLongClick();
        // A second long-click on a saved card removes it again.
        assertEquals("تمت الإزالة من المفضلة", ShadowToast.getTextOfLatestToast());
        open(a, R.id.navHome);
        // With every favourite removed, home goes back to HOME with no favourites row.
        assertEquals(HOME, rows(a));

        idle(500);
        card(a, "Sport HD").performClick();
        click(a, R.id.osdSettings);
        // Leaving TV mode clears the flag and finishes the screen; the launcher then routes to the
        // dashboard.
        find(dialog(), "📱 الخروج من وضع التلفاز").performClick();
        assertFalse(a.getSharedPreferences("AppSettings", 0).getBoolean("is_tv_mode_active", true));
        assertTrue(a.isFinishing());
        assertTrue(follow(follow(a)) instanceof DashboardActivity); // through the launcher
    }

    /** Logged in with TV mode on, the launcher opens the TV screen. */
    private static TvMainActivity start() {
        logIn();
        context().getSharedPreferences("AppSettings", 0).edit().putBoolean("is_tv_mode_active", true).commit();
        TvMainActivity a = (TvMainActivity) follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Both conditions must hold: the loading view is hidden and the expiry text has been
        // filled in.
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE && a.expDateText.length() > 0);
        return a;
    }

    private static void open(TvMainActivity a, int nav) {
        click(a, nav);
        // The loading view must show at once when a section is clicked, before the wait for it to
        // hide.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
    }

    /**
     * performClick returns true only when a click listener ran, so a button with no listener fails
     * here.
     */
    private static void click(Activity a, int id) { assertTrue(a.findViewById(id).performClick()); }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static boolean key(Activity a, int code) {
        // The key-down result is what callers get back: whether the activity handled the press.
        boolean down = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return down;
    }

    private static String title(TvMainActivity a) { return a.categoryTitle.getText().toString(); }

    private static List<String> rows(TvMainActivity a) { return texts(a.findViewById(R.id.rowsRecycler)); }

    private static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    private static View card(TvMainActivity a, String name) {
        View v = find(a.findViewById(R.id.rowsRecycler), name);
        while (!(v instanceof CardView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used; if nothing matches, get(0) throws.
        return found.get(0);
    }

    private static String url(TvMainActivity a) throws Exception {
        // getDeclaredField plus setAccessible reaches the private field, which has no getter.
        Field f = VideoPlayer.class.getDeclaredField("mediaUrl");
        f.setAccessible(true);
        return (String) f.get(a.player);
    }
}
