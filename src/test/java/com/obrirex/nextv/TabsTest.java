/*
 * Walks the dashboard's Live, Movies and Series tabs, which share one list view, title, progress
 * bar, search bar and category sheet. Each tab keeps the categories and streams it loaded from the
 * panel in static lists on its fragment. So freshStart clears all nine of those lists before every
 * test, or one test's data would carry over into the next. tabJob runs one shared sequence per tab
 * with that tab's expected rows, stream type and first stream id. The other tests loop over TABS
 * with their own expected texts for each tab.
 */
package com.obrirex.nextv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.LiveFragment;
import app.ui.SeriesFragment;
import app.ui.MoviesFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Live, Movies and Series tabs of the dashboard against the panel stand-in. */
public class TabsTest extends PanelTestBase {
    /**
     * The index order here matches the case arrays in the tests below: 0 is live, 1 movies, 2
     * series.
     */
    private static final int[] TABS = {R.id.nav_live, R.id.nav_movies, R.id.nav_series};
    private ActivityController<DashboardActivity> controller;
    private Activity dashboard;

    /** A fresh app start: the tabs keep their loaded lists in static fields. */
    @Before
    public void freshStart() {
        // These lists outlive activity instances, so without clearing them a tab would show the
        // previous test's data and skip its load.
        for (List<?> l : Arrays.asList(LiveFragment.categoryRows, LiveFragment.categories, LiveFragment.streams,
                MoviesFragment.categoryRows, MoviesFragment.categories, MoviesFragment.streams,
                SeriesFragment.categoryRows, SeriesFragment.categories, SeriesFragment.streams)) l.clear();
        logIn();
        // Logged in before setup, so the dashboard starts with a stored login.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
    }

    /** Opens a tab from the bottom navigation and waits until its rows show. */
    private List<String> open(int tab, String shown) {
        dashboard.findViewById(tab).performClick();
        // Waits for the given text, usually the last expected entry, so the whole list has drawn
        // before it is read.
        idleUntil(() -> list().contains(shown));
        return list();
    }

    private List<String> list() {
        // Row headers and card names come back together in list order, e.g. for live: News, News
        // One, News Two, Sports, Sport HD.
        return texts(dashboard.findViewById(R.id.moviesRecyclerView));
    }

    private String title() {
        return ((TextView) dashboard.findViewById(R.id.mainTitle)).getText().toString();
    }

    private ViewGroup firstCard() {
        ViewGroup row = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.moviesRecyclerView)).getChildAt(0);
        // Live and movie rows hold their cards in rowRecycler and series rows in
        // seriesRowRecycler, so both ids are tried.
        ViewGroup cards = row.findViewById(R.id.rowRecycler) != null ? row.findViewById(R.id.rowRecycler) : row.findViewById(R.id.seriesRowRecycler);
        return (ViewGroup) cards.getChildAt(0);
    }

    /**
     * One tab's job: rows per category, progress hidden, gradient title, a card opens the player once, back from it favourites,
     * search and a category choice answer at once, a second visit reuses the lists.
     */
    private void tabJob(int tab, List<String> rows, String type, String firstId) throws Exception {
        withSymbols();
        logIn();
        // The last entry renders last, so it is the one to wait for.
        assertEquals(rows, open(tab, rows.get(rows.size() - 1)));
        assertEquals(View.GONE, dashboard.findViewById(R.id.moviesProgressBar).getVisibility());
        assertNotNull("the title is drawn in the gradient", ((TextView) dashboard.findViewById(R.id.nexTvTitle)).getPaint().getShader());
        View card = firstCard();
        // Two quick taps: only one PlayerActivity intent is recorded, and the second
        // getNextStartedActivity call returning null proves the repeat tap was dropped.
        card.performClick();
        card.performClick();
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(type, play.getStringExtra("STREAM_TYPE"));
        assertEquals(firstId, play.getStringExtra("STREAM_ID"));
        assertNull("a second tap within 500 ms is ignored", shadowOf(dashboard).getNextStartedActivity());
        playAndComeBack(controller, play);
        // Cleared so the favourites check below sees only the toast its own click shows.
        ShadowToast.reset();
        dashboard.findViewById(R.id.btnFavoriteList).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("لا توجد"));
        ((EditText) dashboard.findViewById(R.id.searchInput)).setText(rows.get(1));
        assertEquals(rows.subList(1, 2), list());
        dashboard.findViewById(R.id.btnCloseSearch).performClick();
        String last = rows.get(rows.size() - 1); // the only stream of the second category
        // In the sheet's list, 0 is the show-all entry and the categories follow in order, so 2 is
        // the second category; for live that leaves only Sport HD.
        pick(sheet(), 2);
        idleUntil(() -> list().equals(List.of(last)));
        pick(sheet(), 0);
        // Going home and back must show the full rows at once, with the progress bar hidden, from
        // the kept static lists.
        dashboard.findViewById(R.id.nav_home).performClick();
        dashboard.findViewById(tab).performClick();
        assertEquals(rows, list());
        assertEquals(View.GONE, dashboard.findViewById(R.id.moviesProgressBar).getVisibility());
    }

    @Test
    public void liveTab() throws Exception {
        tabJob(R.id.nav_live, Arrays.asList("News", "News One", "News Two", "Sports", "Sport HD"), "live", "101");
    }

    @Test
    public void moviesTab() throws Exception {
        tabJob(R.id.nav_movies, Arrays.asList("Action", "Fast Road", "Last Stand", "Comedy", "Funny Days"), "movie", "201");
    }

    @Test
    public void seriesTab() throws Exception {
        tabJob(R.id.nav_series, Arrays.asList("Drama", "The Harbour", "Kids", "Little Robots"), "series", "301");
    }

    private Dialog sheet() {
        dashboard.findViewById(R.id.btnMenu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void pick(Dialog sheet, int index) {
        ((ViewGroup) sheet.findViewById(R.id.drawerRecycler)).getChildAt(index).performClick();
    }

    @Test
    public void categorySheetShowsOneCategoryThenAll() {
        // Each case holds the first category, the second category, the second category's only
        // stream, and the show-all label, which also becomes the title.
        String[][] cases = {{"News", "Sports", "Sport HD", "البث المباشر \ud83d\udce1"}, {"Action", "Comedy", "Funny Days", "جميع الأفلام ✨"},
                {"Drama", "Kids", "Little Robots", "جميع المسلسلات ✨"}};
        for (int i = 0; i < 3; i++) {
            String[] c = cases[i];
            List<String> rows = open(TABS[i], c[2]);
            Dialog sheet = sheet();
            // The sheet shows its heading, then the show-all entry, then the categories in load
            // order.
            assertEquals(Arrays.asList("التصنيفات", c[3], c[0], c[1]), texts(sheet.getWindow().getDecorView()));
            pick(sheet, 2);
            // Picking a category closes the sheet and sets the title to that category's name.
            assertFalse(sheet.isShowing());
            idleUntil(() -> list().equals(Arrays.asList(c[2])));
            assertEquals(c[1], title());
            assertEquals(View.GONE, dashboard.findViewById(R.id.moviesProgressBar).getVisibility());
            pick(sheet(), 0);
            assertEquals(rows, list());
            assertEquals(c[3], title());
        }
    }

    @Test
    public void searchFiltersAllStreamsAndClosesToRows() {
        // Each case holds the entry to wait for, the query, then the expected matches; "NEWS"
        // finding News One and News Two shows that matching ignores case and that category headers
        // are never listed.
        String[][] cases = {{"Sport HD", "NEWS", "News One", "News Two"}, {"Funny Days", "a", "Fast Road", "Last Stand", "Funny Days"},
                {"Little Robots", "ro", "Little Robots"}};
        // Every stream of each tab in load order, with no headers, which is what an emptied query
        // shows.
        String[][] all = {{"News One", "News Two", "Sport HD"}, {"Fast Road", "Last Stand", "Funny Days"}, {"The Harbour", "Little Robots"}};
        for (int i = 0; i < 3; i++) {
            String[] c = cases[i];
            List<String> rows = open(TABS[i], c[0]);
            dashboard.findViewById(R.id.btnSearch).performClick();
            assertEquals(View.VISIBLE, dashboard.findViewById(R.id.searchBarLayout).getVisibility());
            ((EditText) dashboard.findViewById(R.id.searchInput)).setText(c[1]);
            assertEquals(Arrays.asList(c).subList(2, c.length), list());
            ((EditText) dashboard.findViewById(R.id.searchInput)).setText("");
            assertEquals("an emptied search shows all", Arrays.asList(all[i]), list());
            dashboard.findViewById(R.id.btnCloseSearch).performClick();
            assertEquals(View.GONE, dashboard.findViewById(R.id.searchBarLayout).getVisibility());
            // Closing the search brings back the category rows with their headers, not the flat
            // list.
            assertEquals(rows, list());
        }
    }

    @Test
    public void favouritesShowSavedOrTellNone() {
        // Each case holds the type used in the favourites file name, the entry to wait for, and
        // the toast shown when there are no favourites.
        String[][] cases = {{"live", "Sport HD", "لا توجد قنوات في المفضلة 💔"}, {"movie", "Funny Days", "لا توجد أفلام في المفضلة 💔"},
                {"series", "Little Robots", "لا توجد مسلسلات في المفضلة 💔"}};
        for (int i = 0; i < 3; i++) {
            String[] c = cases[i];
            List<String> rows = open(TABS[i], c[1]);
            dashboard.findViewById(R.id.btnFavoriteList).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // With no favourites, the toast appears and the list is left as it was.
            assertEquals(rows, list());
            // The format the player's favourite button writes.
            context().getSharedPreferences("Favorites_" + c[0], 0).edit()
                    .putString("7", "{\"id\":\"7\",\"name\":\"Saved " + c[0] + "\",\"icon\":\"\",\"category\":\"1\"}").commit();
            // Once an entry is stored, the same button lists it and changes the title to the
            // favourites heading.
            dashboard.findViewById(R.id.btnFavoriteList).performClick();
            assertEquals(Arrays.asList("Saved " + c[0]), list());
            assertEquals("قائمة المفضلة ❤️", title());
        }
    }

    @Test
    public void failedCategoryFetchTellsSo() throws Exception {
        String[] shown = {"Sport HD", "Funny Days", "Little Robots"};
        for (int i = 0; i < 3; i++) {
            open(TABS[i], shown[i]);
            // After this change to the panel data, the category request fails; resetPanelData
            // restores it for the next tab.
            panelData("\"password\": \"demo123\"", "\"password\": \"changed\"");
            // Item 1 of the sheet is the first category.
            pick(sheet(), 1);
            idleUntil(() -> "خطأ في الاتصال بالسيرفر".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, dashboard.findViewById(R.id.moviesProgressBar).getVisibility());
            // On failure the list is emptied, rather than keeping the old rows, and the progress
            // bar is hidden.
            assertEquals(List.of(), list());
            resetPanelData();
            ShadowToast.reset();
        }
    }

    @Test
    public void rocketModeTitleIsPlain() {
        // Rocket mode is set after the dashboard was built, yet every tab draws the title without
        // a shader, so the flag is read each time a tab opens.
        context().getSharedPreferences("NextvPrefs", 0).edit().putBoolean("rocket_mode", true).commit();
        for (int tab : TABS) {
            dashboard.findViewById(tab).performClick();
            assertNull(((TextView) dashboard.findViewById(R.id.nexTvTitle)).getPaint().getShader());
            // Each load is allowed to finish before the next tab click, so the loads do not
            // overlap.
            idleUntil(() -> dashboard.findViewById(R.id.moviesProgressBar).getVisibility() == View.GONE);
        }
    }
}
