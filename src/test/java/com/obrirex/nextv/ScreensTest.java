/*
 * Builds the downloads, movie details, category movies and series details activities straight from
 * intents, and checks what they show and start. Files for the downloads list are created on disk
 * in the app's external Downloads folder. The panel-backed screens need logIn() first and wait
 * with idleUntil() for their loads. withSymbols() makes their play URLs carry a percent-encoded
 * password.
 */
package com.obrirex.nextv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The downloads screen, a movie's details and one category's movies. */
public class ScreensTest extends PanelTestBase {

    /**
     * setLength gives a file of exact size without writing any data.
     */
    private static File download(String name, long size) throws Exception {
        File file = new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void downloadsListPlayAndDelete() throws Exception {
        // 1572864 bytes is 1.5 × 1048576, which the row shows as 1.5 MB.
        File movie = download("Fast_Road.mp4", 1572864);
        // The .txt file does not appear in the list, which keeps only the movie.
        download("notes.txt", 10);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnOfflineDownloads).performClick();
        // follow() builds the activity that the offline button started, which is MainActivity.
        MainActivity downloads = (MainActivity) follow(login);

        ViewGroup list = downloads.findViewById(R.id.recyclerDownloads);
        assertEquals(1, list.getChildCount());
        // The row shows the file name with the underscore turned back into a space and the
        // extension dropped, followed by the size.
        assertEquals("[Fast Road, الحجم: 1.5 MB]", texts(list).toString());

        // Tapping the row plays the file's path, passed as video_url.
        list.getChildAt(0).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("video_url").endsWith("Fast_Road.mp4"));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The row's last child is the delete control; deleting the only file switches the screen
        // to the empty state.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertFalse(movie.exists());
        assertEquals("تم حذف الفيلم لتوفير المساحة 🗑️", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.emptyStateLayout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        downloads.findViewById(R.id.btnBack).performClick();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void downloadsEmptyState() {
        // No files are created in this test, so the list is empty from the start.
        MainActivity downloads = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.emptyStateLayout).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.recyclerDownloads).getVisibility());
    }

    @Test
    public void movieDetailsPlays() throws Exception {
        withSymbols();
        logIn();
        Intent intent = new Intent(context(), MovieDetailsActivity.class)
                .putExtra("movie_name", "Fast Road").putExtra("movie_id", "201")
                .putExtra("movie_poster", "http://panel.example:8080/icons/fast.png");
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        assertEquals("Fast Road", ((TextView) details.findViewById(R.id.movieDetailsTitle)).getText().toString());
        // The poster loads asynchronously, so the wait ends once the image has a drawable.
        idleUntil(() -> ((android.widget.ImageView) details.findViewById(R.id.movieDetailsPoster)).getDrawable() != null);

        details.findViewById(R.id.btnPlayNow).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        // Play Now hands PlayerActivity a full URL on the media-server host, with the password
        // encoded.
        assertEquals("http://media-server.example:8080/movie/demo/pa%26ss%20%231/201.mp4", play.getStringExtra("video_url"));
    }

    @Test
    public void categoryMoviesShowAndOpen() throws Exception {
        withSymbols();
        logIn();
        Intent intent = new Intent(context(), MoviesListActivity.class)
                .putExtra("category_name", "Action").putExtra("category_id", "10");
        MoviesListActivity screen = Robolectric.buildActivity(MoviesListActivity.class, intent).setup().get();
        assertEquals("Action", ((TextView) screen.findViewById(R.id.categoryTitle)).getText().toString());
        idleUntil(() -> screen.loadingProgressBar.getVisibility() == View.GONE);
        ViewGroup grid = screen.findViewById(R.id.moviesGrid);
        // On failure, the assertion message is the texts themselves.
        assertTrue(texts(grid).toString(), texts(grid).size() > 0);
        // The grid shows exactly one text for each entry in moviesList.
        assertEquals(screen.moviesList.size(), texts(grid).size());

        // The grid's children are rows, so the first card is child 0 of row 0.
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(0);
        firstRow.getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("movie", play.getStringExtra("STREAM_TYPE"));

        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }

    private static SeriesDetailsActivity series(String id) {
        logIn();
        Intent intent = new Intent(context(), SeriesDetailsActivity.class).putExtra("series_id", id).putExtra("series_name", "The Harbour");
        SeriesDetailsActivity screen = Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
        // The progress bar going away marks the end of the load, whether it succeeded or failed;
        // the failure test relies on that.
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void seriesSeasonsTabsEpisodesAndPlay() throws Exception {
        withSymbols();
        SeriesDetailsActivity screen = series("301");
        assertEquals("[الموسم 1, الموسم 2]", texts(screen.seasonsRecycler).toString());
        assertEquals("[Arrival, The Storm]", texts(screen.episodesRecycler).toString());

        ((ViewGroup) screen.seasonsRecycler).getChildAt(1).performClick();
        assertEquals("[Return, Farewell]", texts(screen.episodesRecycler).toString());
        TextView second = (TextView) ((ViewGroup) screen.seasonsRecycler).getChildAt(1);
        // The selected season tab takes appColor, and the others are white.
        assertEquals(android.graphics.Color.parseColor(screen.appColor), second.getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) ((ViewGroup) screen.seasonsRecycler).getChildAt(0)).getCurrentTextColor());

        ((ViewGroup) screen.episodesRecycler).getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Season 2's first episode is 3021, an .mkv.
        assertEquals("http://media-server.example:8080/series/demo/pa%26ss%20%231/3021.mkv", play.getStringExtra("video_url"));
    }

    @Test
    public void seriesFetchFailureTellsSo() throws Exception {
        // Nothing listens on the proxy port, so the series load fails and a toast reports it.
        panelUnreachable();
        series("301");
        assertEquals("حدث خطأ في تحميل المسلسل", ShadowToast.getTextOfLatestToast());
    }
}
