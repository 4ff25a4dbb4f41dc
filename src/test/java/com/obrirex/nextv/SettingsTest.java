/*
 * Drives the dashboard's Settings tab through taps, as a user would, and checks both the widgets
 * and the SharedPreferences files they write. Each test instance holds one DashboardActivity
 * controller, so recreated() can compare the controller's current activity with an earlier one and
 * tell when a theme or colour change has rebuilt the screen. openSettings logs in, builds the
 * dashboard and records whether the home screen showed the continue-watching row. Only then does
 * it click the settings nav item, so tests can read that flag afterwards.
 */
package com.obrirex.nextv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The Settings tab of the dashboard, reached as a user does, against the panel stand-in. */
public class SettingsTest extends PanelTestBase {
    /**
     * Set by openSettings from the home screen before it switches tabs, so it only means something
     * after openSettings has run.
     */
    private boolean homeRowShown;
    /**
     * Built once per test and set up inside openSettings; after a recreation its get() returns the
     * new activity instead of the first one.
     */
    private final ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class);

    private Activity openSettings() {
        // Logging in before setup() means the dashboard is created with the login already stored.
        logIn();
        Activity screen = dashboard.setup().get();
        homeRowShown = screen.findViewById(R.id.layoutContinueWatching).getVisibility() == View.VISIBLE;
        screen.findViewById(R.id.nav_settings).performClick();
        return screen;
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context().getSharedPreferences(name, 0);
    }

    private static void tapRow(Activity screen, int switchId) {
        ((View) screen.findViewById(switchId).getParent()).performClick();
    }

    private static boolean checked(Activity screen, int switchId) {
        return ((Switch) screen.findViewById(switchId)).isChecked();
    }

    /** Waits until the screen has been recreated and returns the new one. */
    private Activity recreated(Activity old) {
        // Recreation replaces the instance the controller hands out, so a plain identity
        // comparison shows when it has happened; idleUntil keeps running queued work until that is
        // true.
        idleUntil(() -> dashboard.get() != old);
        return dashboard.get();
    }

    @Test
    public void showsAccountAndStoredValuesAndStoresChanges() throws Exception {
        // Stored before the screen opens, so the switches must show these stored values rather
        // than their defaults.
        prefs("NextvPrefs").edit().putBoolean("rocket_mode", true).commit();
        prefs("AdminSettings").edit().putBoolean("auto_play", true).commit();
        Activity screen = openSettings();
        // The expiry line only appears once the account data has loaded, so the other text checks
        // wait for it first.
        idleUntil(() -> texts(screen.getWindow().getDecorView()).contains("📅 ينتهي: 2031/01/01"));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("demo"));
        // Nothing is stored for dark mode, yet its switch shows as on.
        assertTrue(checked(screen, R.id.switchRocketMode) && checked(screen, R.id.switchAutoPlay) && checked(screen, R.id.switchDarkMode));
        assertFalse(checked(screen, R.id.switchCinemaMode) || checked(screen, R.id.switchEyeProtection));

        // Each tap flips one switch: rocket mode and auto-play go from true to false, cinema mode
        // and eye protection go from false to true.
        tapRow(screen, R.id.switchRocketMode);
        tapRow(screen, R.id.switchAutoPlay);
        tapRow(screen, R.id.switchCinemaMode);
        tapRow(screen, R.id.switchEyeProtection);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eyeFilterView).getVisibility());
        // Each read uses the default opposite to the expected value, so a key that was never
        // written also fails the check.
        assertFalse(prefs("NextvPrefs").getBoolean("rocket_mode", true) || prefs("AdminSettings").getBoolean("auto_play", true));
        assertTrue(prefs("AdminSettings").getBoolean("cinema_mode", false) && prefs("NextvPrefs").getBoolean("eye_protection", false));

        // A file inside a subdirectory shows that clearing the cache empties nested content too,
        // not only top-level files.
        File cached = new File(screen.getCacheDir(), "images/poster.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        screen.findViewById(R.id.btnClearCache).performClick();
        assertEquals(0, screen.getCacheDir().list().length);

        // Picking a colour stores its hex string and recreates the screen; the logout button in
        // the new instance must carry that colour as its background.
        screen.findViewById(R.id.colorBlue).performClick();
        assertEquals("#2196F3", prefs("AdminSettings").getString("app_color", null));
        Activity again = recreated(screen);
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) again.findViewById(R.id.btnLogout).getBackground()).getColor());
    }

    @Test
    public void switchesChangeTheOtherScreens() {
        // One continue-watching entry, keyed by the stream id with a JSON value, so the home row
        // has something to show and homeRowShown becomes true.
        prefs("ContinueWatching").edit().putString("7", "{\"id\":\"7\",\"name\":\"Film\",\"type\":\"movie\",\"timestamp\":1}").commit();
        Activity screen = openSettings();
        assertTrue(homeRowShown);
        // Dark mode starts on here, so one click turns it off and recreates the activity with the
        // night flag cleared in its configuration.
        screen.findViewById(R.id.switchDarkMode).performClick();
        screen = recreated(screen);
        // The default is true, so a missing key fails just like a stored true.
        assertFalse(prefs("NextvPrefs").getBoolean("dark_mode", true));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(checked(screen, R.id.switchDarkMode));

        // Hiding names also recreates the screen; the rest of the test works on the new instance,
        // named.
        screen.findViewById(R.id.switchHideNames).performClick();
        Activity named = recreated(screen);
        // Turning off continue watching is checked later on the home tab, where the row must be
        // GONE.
        named.findViewById(R.id.switchContinueWatching).performClick();
        assertFalse(prefs("AdminSettings").getBoolean("show_continue_watching", true));
        named.findViewById(R.id.nav_home).performClick();
        ViewGroup liveCards = named.findViewById(R.id.recyclerLiveTrend);
        idleUntil(() -> liveCards.getChildCount() > 0);
        // With names hidden, the live trend cards still render but none of them carries any text.
        assertEquals(List.of(), texts(liveCards));
        assertEquals(View.GONE, named.findViewById(R.id.layoutContinueWatching).getVisibility());
    }

    @Test
    public void tvModeRestartsIntoTvScreenAndLogoutOpensLogin() {
        Activity screen = openSettings();
        // The flag is stored and the dashboard finishes straight away.
        screen.findViewById(R.id.switchTvMode).performClick();
        assertTrue(prefs("AppSettings").getBoolean("is_tv_mode_active", false));
        assertTrue(screen.isFinishing());
        // Restarting goes through SplashActivity, which sends the user on to TvMainActivity
        // because the flag is now set.
        Activity splash = follow(screen);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(TvMainActivity.class, follow(splash).getClass());

        // A fresh dashboard, since the first one is finishing; the login stored by openSettings is
        // still in place.
        Activity other = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        other.findViewById(R.id.nav_settings).performClick();
        other.findViewById(R.id.btnLogout).performClick();
        // Logout empties the whole NextvPrefs file, not just the username, and then opens the
        // login screen.
        assertTrue(prefs("NextvPrefs").getAll().isEmpty());
        assertTrue(other.isFinishing());
        assertEquals(LoginActivity.class, follow(other).getClass());
    }
}
