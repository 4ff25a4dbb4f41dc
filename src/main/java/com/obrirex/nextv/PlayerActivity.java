/*
 * Plays one stream chosen by intent extras and keeps the on-screen lists and saved progress in
 * step with it. onCreate reads credentials and theme from preferences, binds the views, creates
 * the VideoPlayer with its listeners and calls start, which onNewIntent also calls after saving
 * the old item's progress. start clears all per-item state, then plays a ready URL, builds a live
 * or movie URL from the stream id, or for a series runs PlayerApiTask on any cached series JSON
 * and starts a background DataTask. playNext, playMovie and playEpisode move through vodList or
 * seriesEpisodes by index, and saveProgress writes the VideoProgress and ContinueWatching entries
 * that playUrl and loadCachedSeries read back.
 */
package com.obrirex.nextv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.DataTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContentAdapter;
import app.ui.DpadKeyListener;
import app.ui.EpisodeItem;
import app.ui.FocusFrameListener;
import app.ui.MediaAdapter;
import app.ui.NamedItem;
import app.ui.PlayerApiTask;
import app.ui.PlayerClickListener;
import app.ui.PlayerEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import playback.PlayerView;
import playback.VideoPlayer;

/**
 * Plays a live channel, movie or series episode (extras STREAM_ID, STREAM_NAME, STREAM_TYPE,
 * CATEGORY_ID, STREAM_ICON) or a ready URL (extra video_url), with recommendations of the same
 * category, the seasons and episodes of a series, saved progress and continue watching.
 */
public class PlayerActivity extends androidx.appcompat.app.AppCompatActivity {
    /** Time of the last accepted episode tap (taps within 500 ms are ignored). */
    public static long sessionStart;

    /**
     * Created in onCreate and released in onDestroy; onStop and saveProgress read its position and
     * state.
     */
    public VideoPlayer player;
    public PlayerView playerView;
    public ProgressBar videoProgressBar;
    public ImageView favoriteButton;
    public RecyclerView recommendationsList, seasonsList, episodesList;
    public TextView titleView;
    public View seriesSection, recommendationsSection, infoPanel, liveSyncButton, downloadButton;
    public ContentAdapter seasonsAdapter;
    public MediaAdapter episodesAdapter;

    public String username, password, appColor;
    public boolean darkMode, inFullscreen;
    public String streamId, streamName, streamType, categoryId, streamIcon, streamUrl, episodeId;
    public final ArrayList<NamedItem> vodList = new ArrayList<>();
    /**
     * -1 means no list position is chosen yet; playNext then plays index 0 when vodList holds
     * anything, since -1 + 1 = 0 is below the size.
     */
    public int vodIndex = -1;
    /**
     * Episodes of the season being played; null until a series loads, which sends playNext to its
     * last-episode toast.
     */
    public List<EpisodeItem> seriesEpisodes;
    public int episodeIndex = -1;
    public final ArrayList<String> seasonNames = new ArrayList<>();
    /**
     * Episodes per season name; seasonNames holds the same keys, sorted in loadCachedSeries for
     * display order.
     */
    public final Map<String, List<EpisodeItem>> seasons = new HashMap<>();
    /**
     * The season whose episodes episodesList shows, which can differ from the season that is
     * playing.
     */
    public String selectedSeason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Credentials are read once here and go into every stream URL built later.
        SharedPreferences prefs = getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        darkMode = prefs.getBoolean("dark_mode", true);
        // app_color is used only for the focus frames below; a value that fails to parse falls
        // back to the default color.
        appColor = getSharedPreferences("AdminSettings", Context.MODE_PRIVATE).getString("app_color", "#E50914");
        findViewById(R.id.playerRoot).setBackgroundColor(darkMode ? Color.parseColor("#101010") : Color.WHITE);

        playerView = findViewById(R.id.playerView);
        videoProgressBar = findViewById(R.id.videoProgressBar);
        favoriteButton = findViewById(R.id.btnFavorite);
        titleView = findViewById(R.id.playerTitle);
        infoPanel = findViewById(R.id.infoPanel);
        seriesSection = findViewById(R.id.seriesSection);
        recommendationsSection = findViewById(R.id.recommendationsSection);
        recommendationsList = findViewById(R.id.recommendationsList);
        seasonsList = findViewById(R.id.seasonsList);
        episodesList = findViewById(R.id.episodesList);
        liveSyncButton = findViewById(R.id.btnLiveSync);
        downloadButton = findViewById(R.id.btnDownload);
        titleView.setTextColor(darkMode ? Color.WHITE : Color.BLACK);

        seasonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Created once and kept; start and loadCachedSeries only notify it after changing the
        // season lists.
        seasonsAdapter = new ContentAdapter(this, 0);
        seasonsList.setAdapter(seasonsAdapter);
        episodesList.setLayoutManager(new LinearLayoutManager(this));

        player = new VideoPlayer(this);
        player.addListener(new PlayerEventListener(this, 0));
        playerView.setPlayer(player);

        View playPause = findViewById(R.id.exo_play_pause);
        View fullscreen = findViewById(R.id.btnFullscreen);
        View back = findViewById(R.id.btnBack);
        View next = findViewById(R.id.exo_next);
        View prev = findViewById(R.id.exo_prev);
        // Modes 0 to 5 map to next, previous, back, live sync, download and favorite;
        // onBackPressed reuses mode 2 so system back and the back button act the same.
        next.setOnClickListener(new PlayerClickListener(this, 0));
        prev.setOnClickListener(new PlayerClickListener(this, 1));
        back.setOnClickListener(new PlayerClickListener(this, 2));
        liveSyncButton.setOnClickListener(new PlayerClickListener(this, 3));
        downloadButton.setOnClickListener(new PlayerClickListener(this, 4));
        favoriteButton.setOnClickListener(new PlayerClickListener(this, 5));
        playPause.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
        fullscreen.setOnClickListener(v -> {
            if (inFullscreen) exitFullscreen();
            else enterFullscreen();
        });
        View[] controls = {back, prev, playPause, next, liveSyncButton, favoriteButton, downloadButton, fullscreen};
        int focusColor = Color.parseColor("#E50914");
        try {
            focusColor = Color.parseColor(appColor);
        } catch (Exception ignored) {
        }
        // Every control gets a key listener over the same controls array and a focus frame in the
        // app color, for D-pad use.
        for (View control : controls) {
            control.setFocusable(true);
            control.setOnKeyListener(new DpadKeyListener(controls));
            control.setOnFocusChangeListener(new FocusFrameListener(focusColor, 1));
        }
        // The launching intent goes through the same start path as later intents.
        start(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Progress is saved before setIntent and start overwrite streamId, episodeId and the
        // player's media, so it is stored under the old item's key.
        saveProgress();
        setIntent(intent);
        start(intent);
    }

    /** Reads what to play from the intent and starts it, with its recommendations or seasons. */
    public void start(Intent intent) {
        streamId = intent.getStringExtra("STREAM_ID");
        streamName = intent.getStringExtra("STREAM_NAME");
        streamType = intent.getStringExtra("STREAM_TYPE");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        streamIcon = intent.getStringExtra("STREAM_ICON");
        String videoUrl = intent.getStringExtra("video_url");
        // Per-item state is cleared so nothing from the previous item leaks in; a null episodeId
        // lets loadCachedSeries pick the episode to resume.
        episodeId = null;
        seriesEpisodes = null;
        episodeIndex = -1;
        vodIndex = -1;
        vodList.clear();
        seasonNames.clear();
        seasons.clear();
        selectedSeason = null;
        seasonsAdapter.notifyDataSetChanged();
        episodesList.setAdapter(null);
        recommendationsList.setAdapter(null);

        boolean live = "live".equals(streamType);
        boolean series = "series".equals(streamType);
        liveSyncButton.setVisibility(live ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(live ? View.GONE : View.VISIBLE);
        // The favorite button needs both id and type, because favorites live in Favorites_<type>
        // keyed by stream id.
        favoriteButton.setVisibility(streamId != null && streamType != null ? View.VISIBLE : View.GONE);
        seriesSection.setVisibility(series ? View.VISIBLE : View.GONE);
        recommendationsSection.setVisibility(streamType != null && !series ? View.VISIBLE : View.GONE);
        if (streamId != null && streamType != null) {
            boolean favorite = getSharedPreferences("Favorites_" + streamType, 0).contains(streamId);
            favoriteButton.setColorFilter(favorite ? Color.parseColor("#E50914") : Color.WHITE);
        }

        if (videoUrl != null) {
            // Without a name the URL's last path segment is shown, so a path ending in /77.mkv
            // shows 77.mkv.
            if (streamName == null) streamName = Uri.parse(videoUrl).getLastPathSegment();
            streamUrl = videoUrl;
            playUrl(videoUrl);
        } else if (series) {
            titleView.setText(streamName);
            SharedPreferences cache = getSharedPreferences("SeriesCache", Context.MODE_PRIVATE);
            String cached = cache.getString(streamId, null);
            // run() handles the cached JSON on this thread so known episodes appear at once, while
            // the DataTask on its own executor does the background work.
            if (cached != null) new PlayerApiTask(this, cached, 1).run();
            Executors.newSingleThreadExecutor().execute(new DataTask(this, cache, 5));
        } else if (streamId != null) {
            streamUrl = buildStreamUrl();
            playUrl(streamUrl);
        }
        // recommendations are live or VOD streams (DataTask case 6 reads stream_id and opens its cards as movies); a series shows its seasons instead
        if (streamType != null && !series) {
            // Live items take recommendations from get_live_streams; movies and other non-series
            // types use get_vod_streams.
            String action = live ? "get_live_streams" : "get_vod_streams";
            Executors.newSingleThreadExecutor().execute(new PlayerApiTask(this, action, 0));
        }
    }

    /** The panel URL of the current live channel or movie. */
    public String buildStreamUrl() {
        // For a live id 42 the path ends in live/<user>/<pass>/42.ts, otherwise
        // movie/<user>/<pass>/42.mp4; the credentials are Uri-encoded so reserved characters
        // cannot split the path.
        boolean live = "live".equals(streamType);
        return "http://iptv.example:8080/" + (live ? "live/" : "movie/") + Uri.encode(username) + "/" + Uri.encode(password) + "/"
                + streamId + (live ? ".ts" : ".mp4");
    }

    /** Plays the URL from its saved position (when one is saved for the current item). */
    public void playUrl(String url) {
        titleView.setText(streamName);
        videoProgressBar.setVisibility(View.VISIBLE);
        player.setMediaUrl(url);
        player.prepare();
        // Only non-live items with an id resume; a missing or zero saved position starts from the
        // beginning, and the seek falls between prepare and play.
        if (streamId != null && !"live".equals(streamType)) {
            long saved = getSharedPreferences("VideoProgress", Context.MODE_PRIVATE).getLong(progressKey() + "_pos", 0L);
            if (saved > 0) player.seekTo(saved);
        }
        player.play();
    }

    /** The VideoProgress / ContinueWatching key: the stream id, or "<series id>_<episode id>". */
    public String progressKey() {
        // Series 10 at episode 7 gives "10_7", movie 42 gives "42"; for a series episodeId must be
        // set first or the key ends in "_null".
        return "series".equals(streamType) ? streamId + "_" + episodeId : streamId;
    }

    /** Plays the stream at the index of vodList (a movie, or a channel of a live category). */
    public void playMovie(int index) {
        // index must lie within vodList or get throws; streamType stays unchanged, so the URL and
        // favorite key keep the current type, and the cleared icon is saved as "" in
        // ContinueWatching.
        NamedItem item = vodList.get(index);
        streamId = item.id;
        streamName = item.name;
        streamIcon = null;
        streamUrl = buildStreamUrl();
        favoriteButton.setColorFilter(getSharedPreferences("Favorites_" + streamType, 0).contains(streamId) ? Color.parseColor("#E50914") : Color.WHITE);
        playUrl(streamUrl);
    }

    /** Plays the episode at the index of seriesEpisodes. */
    public void playEpisode(int index) {
        // index must lie within seriesEpisodes; callers keep episodeIndex in step with it.
        EpisodeItem episode = seriesEpisodes.get(index);
        episodeId = episode.id;
        streamName = episode.name;
        streamUrl = "http://iptv.example:8080/series/" + Uri.encode(username) + "/" + Uri.encode(password) + "/" + episode.id + "." + episode.extension;
        // The episode list is rebound so it reflects the new episode.
        if (episodesAdapter != null) episodesAdapter.notifyDataSetChanged();
        playUrl(streamUrl);
    }

    /** Next episode (series) or next stream of the list; at the end of the list it says so. */
    public void playNext() {
        // A series never falls through to vodList; progress is saved before the index moves, so it
        // goes under the episode that was playing.
        if ("series".equals(streamType)) {
            if (seriesEpisodes != null && episodeIndex + 1 < seriesEpisodes.size()) {
                saveProgress();
                episodeIndex++;
                playEpisode(episodeIndex);
                return;
            }
            Toast.makeText(this, "هذه هي الحلقة الأخيرة", Toast.LENGTH_SHORT).show();
        } else if (vodIndex + 1 < vodList.size()) {
            saveProgress();
            vodIndex++;
            playMovie(vodIndex);
        } else {
            Toast.makeText(this, "هذا هو المقطع الأخير", Toast.LENGTH_SHORT).show();
        }
    }

    /** Parses get_series_info's JSON into seasons and episodes, shows them and starts an episode if none plays. */
    public void loadCachedSeries(String json) {
        try {
            // Without an episodes object, or once the activity is finishing, nothing is changed.
            JSONObject episodes = new JSONObject(json).optJSONObject("episodes");
            if (episodes == null || isFinishing()) return;
            seasonNames.clear();
            seasons.clear();
            for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
                String season = keys.next();
                JSONArray array = episodes.optJSONArray(season);
                List<EpisodeItem> list = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject e = array.getJSONObject(i);
                    // container_extension defaults to mp4, which becomes the file extension in the
                    // episode URL.
                    list.add(new EpisodeItem(e.optString("id"), e.optString("title"), e.optString("container_extension", "mp4")));
                }
                seasonNames.add(season);
                seasons.put(season, list);
            }
            // Numeric season names compare as numbers, so "2" comes before "10"; a pair in which
            // either name is not numeric compares as strings.
            seasonNames.sort((a, b) -> {
                try {
                    return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                } catch (NumberFormatException ex) {
                    return a.compareTo(b);
                }
            });
            if (seasonNames.isEmpty()) return;
            // An episode is picked only when none is playing yet; a later refresh rebuilds the
            // lists without interrupting playback.
            if (episodeId == null) {
                // resume the episode saved in ContinueWatching, else the first episode
                String resume = null;
                for (Map.Entry<String, ?> entry : getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).getAll().entrySet()) {
                    // The last matching entry wins; saveProgress keeps one entry per series, so
                    // there is usually one. The trailing underscore keeps series 1 from matching
                    // key "12_5".
                    if (entry.getKey().startsWith(streamId + "_")) resume = new JSONObject(entry.getValue().toString()).optString("episode_id");
                }
                String season = seasonNames.get(0);
                int index = 0;
                // Every season is searched for the resume id; with no match, or no saved entry,
                // the first sorted season's first episode is used.
                for (String s : seasonNames) {
                    for (int i = 0; i < seasons.get(s).size(); i++) {
                        if (seasons.get(s).get(i).id.equals(resume)) {
                            season = s;
                            index = i;
                        }
                    }
                }
                selectedSeason = season;
                seriesEpisodes = seasons.get(season);
                // An empty season leaves nothing playing and episodeIndex unchanged.
                if (!seriesEpisodes.isEmpty()) {
                    episodeIndex = index;
                    playEpisode(index);
                }
            }
            // A season chosen earlier is kept across refreshes unless the new data no longer has
            // it.
            if (selectedSeason == null || !seasons.containsKey(selectedSeason)) selectedSeason = seasonNames.get(0);
            seasonsAdapter.notifyDataSetChanged();
            showEpisodes(selectedSeason);
        } catch (Exception ignored) {
        }
    }

    /** Shows the episodes of the season (a season click). */
    public void showEpisodes(String season) {
        List<EpisodeItem> list = seasons.get(season);
        if (list == null) return;
        // A new adapter per season click, built over that season's list.
        episodesAdapter = new MediaAdapter(this, list);
        episodesList.setAdapter(episodesAdapter);
    }

    /** Saves position and duration to VideoProgress and an entry to ContinueWatching (not for live or ended playback). */
    public void saveProgress() {
        // Nothing is saved for live streams, for an item with no id or type, or for a series
        // before an episode is chosen.
        if (player == null || streamId == null || streamType == null || "live".equals(streamType)) return;
        if ("series".equals(streamType) && episodeId == null) return;
        // Ended playback is not saved, so a finished item doesn't resume at its end.
        if (player.getPlaybackState() == VideoPlayer.STATE_ENDED) return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // A duration of zero or less means it is not yet known, and saving stops here, which also
        // avoids dividing by zero below.
        if (duration <= 0) return;
        String key = progressKey();
        getSharedPreferences("VideoProgress", Context.MODE_PRIVATE).edit().putLong(key + "_pos", position).putLong(key + "_dur", duration).apply();
        try {
            JSONObject entry = new JSONObject();
            entry.put("id", streamId);
            entry.put("episode_id", episodeId != null ? episodeId : "");
            entry.put("name", streamName);
            entry.put("icon", streamIcon != null ? streamIcon : "");
            entry.put("type", streamType);
            entry.put("category", categoryId != null ? categoryId : "");
            // Whole percent watched: 1,800,000 ms of 5,400,000 ms gives 33.
            entry.put("progress", (int) (position * 100 / duration));
            entry.put("timestamp", System.currentTimeMillis());
            SharedPreferences.Editor editor = getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).edit();
            // The removals and the put share one editor, and the put comes last, so the current
            // key survives even when it is among the removed keys.
            if ("series".equals(streamType)) {
                // one entry per series: the episode watched last
                for (String other : getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).getAll().keySet()) {
                    if (other.startsWith(streamId + "_")) editor.remove(other);
                }
            }
            editor.putString(key, entry.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public void enterFullscreen() {
        inFullscreen = true;
        infoPanel.setVisibility(View.GONE);
        // Fullscreen hides the info panel and lets the player fill the parent while sensor
        // landscape allows either landscape side.
        playerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.requestLayout();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void exitFullscreen() {
        inFullscreen = false;
        infoPanel.setVisibility(View.VISIBLE);
        // The normal height is 240 dp, so a density of 2.0 gives 480 pixels; orientation is handed
        // back to the system.
        playerView.getLayoutParams().height = (int) (240 * getResources().getDisplayMetrics().density);
        playerView.requestLayout();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onBackPressed() {
        // A null view is passed; the back handler is called directly with no click behind it.
        new PlayerClickListener(this, 2).onClick(null);
    }

    @Override
    protected void onStop() {
        // Progress is saved before pausing so the stored position is the one the user left at; the
        // player is kept for a return and freed only in onDestroy.
        saveProgress();
        player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
