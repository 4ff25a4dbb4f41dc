/*
 * Loads one series' episode data and shows it, using three modes of one Runnable. Mode 0 does
 * network and JSON work, so it must run off the main thread. It rebuilds the activity's
 * episodesBySeason and seasonKeys, then posts mode 1 to the main looper on success or mode 2 on
 * any exception. Mode 1 hides the progress bar, attaches the season adapter and, if any season key
 * exists, the episode adapter for the first one. Mode 2 hides the progress bar and shows an error
 * toast.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.obrirex.nextv.SeriesDetailsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesLoader implements Runnable {
    public final SeriesDetailsActivity activity;
    public final int mode;

    public SeriesLoader(SeriesDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                try {
                    URL url = new URL("http://media-server.example:8080/player_api.php?username=" + Uri.encode(this.activity.username) + "&password=" + Uri.encode(this.activity.password) + "&action=get_series_info&series_id=" + this.activity.seriesId);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connect and read are each capped at 10 s. A timeout, an HTTP error status
                    // raised by getInputStream, or malformed JSON all land in the catch and post
                    // mode 2.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) break;
                        sb.append(line);
                    }
                    reader.close();
                    JSONObject root = new JSONObject(sb.toString());
                    // Both are cleared only after the response parsed as JSON, so a failed fetch
                    // or unparsable body leaves the previous contents in place.
                    this.activity.episodesBySeason.clear();
                    this.activity.seasonKeys.clear();
                    // A missing episodes key, or one that is neither an object nor an array, still
                    // posts mode 1, with no seasons.
                    if (root.has("episodes")) {
                        Object episodesObj = root.get("episodes");
                        if (episodesObj instanceof JSONObject) {
                            JSONObject seasonsObj = (JSONObject) episodesObj;
                            Iterator<String> keys = seasonsObj.keys();
                            // Sort numeric season keys numerically, each kept with its key as sent ("01")
                            TreeMap<Integer, String> sortedSeasons = new TreeMap<Integer, String>();
                            while (keys.hasNext()) {
                                try {
                                    String key = keys.next();
                                    sortedSeasons.put(Integer.parseInt(key), key);
                                } catch (Exception e) {
                                }
                            }
                            for (Integer sNumber : sortedSeasons.keySet()) {
                                // The label is the fixed prefix plus the parsed number, so key
                                // "01" is labelled 1. optJSONArray returns null when a season's
                                // value is not an array.
                                this.activity.cacheEpisodes("\u0627\u0644\u0645\u0648\u0633\u0645 " + sNumber, seasonsObj.optJSONArray(sortedSeasons.get(sNumber)));
                            }
                        } else if (episodesObj instanceof JSONArray) {
                            JSONArray seasonsArr = (JSONArray) episodesObj;
                            for (int i2 = 0; i2 < seasonsArr.length(); ++i2) {
                                // The array form has no keys, so seasons are numbered by position
                                // starting at 1.
                                this.activity.cacheEpisodes("\u0627\u0644\u0645\u0648\u0633\u0645 " + (i2 + 1), seasonsArr.optJSONArray(i2));
                            }
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new SeriesLoader(this.activity, 1));
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new SeriesLoader(this.activity, 2));
                }
                break;
            }
            case 1: {
                ArrayList<String> keys = this.activity.seasonKeys;
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
                if (this.activity.seasonsRecycler != null) {
                    this.activity.seasonsRecycler.setAdapter(new SeriesAdapter(this.activity, 0));
                }
                if (!keys.isEmpty()) {
                    String firstKey = keys.get(0);
                    // seasonKeys.get(0) becomes the initially shown season. If the map holds no
                    // list for it, the episode adapter is not attached.
                    this.activity.seasonList = (List) this.activity.episodesBySeason.get(firstKey);
                    if (this.activity.seasonList != null && this.activity.episodesRecycler != null) {
                        this.activity.episodesRecycler.setAdapter(new SeriesAdapter(this.activity, 1));
                    }
                }
                break;
            }
            default: {
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(this.activity, "\u062d\u062f\u062b \u062e\u0637\u0623 \u0641\u064a \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u0633\u0644\u0633\u0644", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
