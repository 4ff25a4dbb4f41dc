/*
 * Background Runnable that loads one series' episode listing over HTTP and turns it into one
 * Category per season. Each category holds an item per episode, built by
 * TvMainActivity.buildItemJson. On success it posts MainThreadTask in mode 2 to the main thread to
 * append the seasons. On a non-200 response or any exception it posts ActivityUpdateTask to hide
 * the loading layout. The request id is compared with the activity's loadStartTime before the
 * request and again after the download, so a superseded load neither fetches nor posts results.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obrirex.nextv.TvMainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesEpisodesLoader implements Runnable {
    public final TvMainActivity activity;
    public final long requestId;
    public final String seriesId;
    public final String categoryId;

    public SeriesEpisodesLoader(TvMainActivity activity, long requestId, String seriesId, String categoryId) {
        this.activity = activity;
        this.requestId = requestId;
        this.seriesId = seriesId;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        TvMainActivity activity = this.activity;
        long requestId = this.requestId;
        String seriesId = this.seriesId;
        String categoryId = this.categoryId;
        // A stale request returns silently, with no network call and nothing posted.
        if (requestId == activity.loadStartTime) {
            try {
                URL url = new URL("http://iptv.example:8080/player_api.php?username=" + Uri.encode(activity.username) + "&password=" + Uri.encode(activity.password) + "&action=get_series_info&series_id=" + seriesId);
                HttpURLConnection HttpURLConnection = (HttpURLConnection) url.openConnection();
                // Only a read timeout is set here, of 15 seconds between reads.
                HttpURLConnection.setReadTimeout(15000);
                if (HttpURLConnection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(HttpURLConnection.getInputStream(), "UTF-8"), 8192);
                    StringBuilder result = new StringBuilder();
                    // readLine drops line breaks, so the lines are joined without separators; the
                    // JSON parser does not need them.
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) break;
                        result.append(line);
                    }
                    reader.close();
                    // If a newer load started while this one was downloading, nothing is posted,
                    // and the newer load decides what the loading layout shows.
                    if (requestId != activity.loadStartTime) return;
                    // A missing or non-object "episodes" field throws, and the exception path
                    // hides the loading layout.
                    JSONObject episodes = new JSONObject(result.toString()).getJSONObject("episodes");
                    Iterator<String> keys = episodes.keys();
                    ArrayList temp = new ArrayList();
                    while (keys.hasNext()) {
                        String seasonNum = keys.next();
                        // Each season title is a fixed prefix followed by the season key exactly
                        // as the server sent it.
                        Category category = new Category("موسم " + seasonNum);
                        JSONArray array = episodes.getJSONArray(seasonNum);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject ep = array.getJSONObject(i);
                            // Item ids take the form seriesId.episodeId.extension; series 10,
                            // episode 55 and extension mkv give "10.55.mkv". A missing extension
                            // defaults to mp4. A missing title becomes a fixed prefix plus the
                            // 1-based position, so the third entry is numbered 3.
                            category.items.add(TvMainActivity.buildItemJson(seriesId + "." + ep.optString("id") + "." + ep.optString("container_extension", "mp4"), ep.optString("title", "الحلقة " + (i + 1)), categoryId, "episode"));
                        }
                        temp.add(category);
                    }
                    // Mode 2 appends to the existing sections and checks the request id again on
                    // the main thread.
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(activity, requestId, temp, 2));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new ActivityUpdateTask(activity, requestId, 1));
            } catch (Exception e) {
                // Any exception, from the network or from parsing, ends in the same loading-layout
                // update as a non-200 response.
                new Handler(Looper.getMainLooper()).post(new ActivityUpdateTask(activity, requestId, 1));
                return;
            }
        }
    }
}
