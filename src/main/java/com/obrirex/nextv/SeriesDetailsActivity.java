/*
 * Shows one series' page: onCreate reads the saved credentials and accent colour, sets up a
 * horizontal season strip over a vertical episode list, then starts SeriesLoader on a worker
 * thread. cacheEpisodes turns each season's JSON episodes into EpisodeItem objects. It appends the
 * season to seasonKeys and files its list in episodesBySeason, so tab order follows the order in
 * which seasons are cached.
 */
package com.obrirex.nextv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.EpisodeItem;
import app.ui.SeriesLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One series (extras series_id, series_name): its seasons as tabs and the chosen season's episodes. */
public class SeriesDetailsActivity extends AppCompatActivity {

    public String username, password, seriesId, appColor;
    /**
     * Season names in the order cacheEpisodes received them; each is also a key of
     * episodesBySeason.
     */
    public final ArrayList<String> seasonKeys = new ArrayList<>();
    public final HashMap<String, List<EpisodeItem>> episodesBySeason = new HashMap<>();
    /** The episodes shown now (the selected season's). */
    public List seasonList;
    public int selectedIndex;
    public ProgressBar progressBar;
    public RecyclerView seasonsRecycler, episodesRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);
        SharedPreferences prefs = getSharedPreferences("NextvPrefs", MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        appColor = getSharedPreferences("AdminSettings", MODE_PRIVATE).getString("app_color", "#E50914");
        // getStringExtra yields null when the launching intent has no series_id.
        seriesId = getIntent().getStringExtra("series_id");
        ((TextView) findViewById(R.id.seriesTitle)).setText(getIntent().getStringExtra("series_name"));
        progressBar = findViewById(R.id.seriesLoading);
        seasonsRecycler = findViewById(R.id.seasonsRecycler);
        seasonsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodesRecycler = findViewById(R.id.episodesRecycler);
        episodesRecycler.setLayoutManager(new LinearLayoutManager(this));
        new Thread(new SeriesLoader(this, 0)).start();
    }

    /** Keeps one season's episodes (from the panel's get_series_info) under its tab name. */
    public void cacheEpisodes(String season, JSONArray episodes) {
        // A null array records nothing, not even a tab for the season.
        if (episodes == null) return;
        ArrayList<EpisodeItem> list = new ArrayList<>();
        for (int i = 0; i < episodes.length(); i++) {
            JSONObject e = episodes.optJSONObject(i);
            // Entries that are not objects are skipped, but later entries keep their own index i
            // for the fallback number.
            if (e == null) continue;
            // Without a title the label is built from episode_num or, failing that, from the index
            // plus one: entry i = 2 with neither becomes episode 3. The extension defaults to mp4.
            list.add(new EpisodeItem(e.optString("id"), e.optString("title", "الحلقة " + e.optInt("episode_num", i + 1)),
                    e.optString("container_extension", "mp4")));
        }
        seasonKeys.add(season);
        episodesBySeason.put(season, list);
    }
}
