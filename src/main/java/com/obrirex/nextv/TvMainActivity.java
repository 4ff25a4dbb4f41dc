/*
 * Runs the TV home screen. Worker threads fetch panel lists through get, build Category rows of
 * item JSON with buildItemJson, and post them to mainHandler as a MainThreadTask tagged with the
 * load id from startLoad. Each section is fetched once and kept in liveItems, movieItems or
 * seriesItems. filterItems copies the matching items into sections, which the adapter shows, and
 * flattens them into playlist for stepPlaylist. playItem builds a stream URL, creates the
 * VideoPlayer on first use and shows the OSD; stopPlayback and onBackPressed unwind the player,
 * the section and then the app, in that order.
 */
package com.obrirex.nextv;

import android.content.Context;
import android.net.Uri;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActivityUpdateTask;
import app.ui.Category;
import app.ui.ClickAction;
import app.ui.ContentAdapter;
import app.ui.DialogClickListener;
import app.ui.ExitDialogListener;
import app.ui.MainThreadTask;
import app.ui.PlayerEventListener;
import app.ui.TvFocusChangeListener;
import app.ui.TvMainBackgroundTask;
import app.ui.TvMainClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import playback.VideoPlayer;

/** The TV screen: a sidebar of sections, rows of cards per category and an embedded player with its OSD. */
public class TvMainActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Base of every panel request: get appends the URL-encoded username, then "&password=" and the
     * encoded password, then the caller's query, such as "&action=get_series".
     */
    private static final String API = "http://iptv.example:8080/player_api.php?username=";

    public String username, password;
    public String sectionType = "home";
    /**
     * The rows the adapter shows; startLoad empties it and filterItems refills it with copies of
     * the matching categories.
     */
    public final ArrayList<Category> sections = new ArrayList<>();
    /**
     * Per-section caches, null until openSection has loaded that section once; currentList picks
     * one by sectionType.
     */
    public ArrayList<Category> liveItems, movieItems, seriesItems;
    /**
     * Flat list of the shown items in row order. playlistIndex is the current position and -1
     * means none, so a first step of +1 lands on index 0.
     */
    public final ArrayList<JSONObject> playlist = new ArrayList<>();
    public int playlistIndex = -1;
    /**
     * Id of the latest load, taken from the clock by startLoad.
     */
    public long loadStartTime;
    /**
     * pendingFlag is true while togglePlayPause has paused playback, and playItem resets it;
     * stopPlayback raises initialFlag.
     */
    public boolean initialFlag, pendingFlag, cinemaMode;
    /**
     * backgroundColor tints the sidebar and filter controls in listen; accentColor falls back to
     * the default red when the stored colour cannot be parsed.
     */
    public int accentColor, backgroundColor = Color.parseColor("#221133");
    public float playbackSpeed = 1.0f;
    public String currentId = "", currentName = "", currentIcon = "";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in showOsd and stopPlayback can cancel an earlier
     * scheduled hide.
     */
    public final Runnable hideOsdRunnable = new TvMainBackgroundTask(this, 3);
    public VideoPlayer player;
    public ContentAdapter adapter;
    public View sidebar, loadingLayout, playerContainer, playerOverlay, filterButton;
    public EditText searchField;
    public TextView categoryTitle, expDateText, osdTitle;
    public ImageView osdIcon, favButton, playPauseButton;
    public SeekBar osdProgressBar;
    public ProgressBar videoProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_main);
        SharedPreferences prefs = getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        try {
            accentColor = Color.parseColor(getSharedPreferences("AdminSettings", Context.MODE_PRIVATE).getString("app_color", "#E50914"));
        } catch (Exception e) {
            accentColor = Color.parseColor("#E50914");
        }
        sidebar = findViewById(R.id.sidebar);
        loadingLayout = findViewById(R.id.loadingLayout);
        playerContainer = findViewById(R.id.playerContainer);
        playerOverlay = findViewById(R.id.playerOverlay);
        filterButton = findViewById(R.id.filterButton);
        searchField = findViewById(R.id.searchField);
        categoryTitle = findViewById(R.id.categoryTitle);
        expDateText = findViewById(R.id.expDateText);
        osdTitle = findViewById(R.id.osdTitle);
        osdIcon = findViewById(R.id.osdIcon);
        favButton = findViewById(R.id.favButton);
        playPauseButton = findViewById(R.id.osdPlayPause);
        osdProgressBar = findViewById(R.id.osdProgressBar);
        videoProgressBar = findViewById(R.id.videoProgressBar);

        // Pairs of view id and action code for TvMainClickListener; the loop below reads them two
        // at a time, all with focus mode 0.
        int[] nav = {R.id.navHome, 5, R.id.navLive, 14, R.id.navMovies, 15, R.id.navSeries, 16, R.id.navSettings, 17};
        for (int i = 0; i < nav.length; i += 2) listen(findViewById(nav[i]), nav[i + 1], 0);
        listen(filterButton, 13, 4);
        // The OSD controls use focus mode 2, which listen leaves without the background tint.
        int[] osd = {R.id.osdPrev, 10, R.id.osdRewind, 7, R.id.osdPlayPause, 8, R.id.osdForward, 6, R.id.osdNext, 9,
                R.id.osdLive, 3, R.id.osdStop, 4, R.id.osdHome, 5, R.id.favButton, 12, R.id.osdSettings, 11};
        for (int i = 0; i < osd.length; i += 2) listen(findViewById(osd[i]), osd[i + 1], 2);
        playerContainer.setOnClickListener(new TvMainClickListener(this, 2));
        osdProgressBar.setOnFocusChangeListener(new TvFocusChangeListener(this, 1));
        searchField.setOnFocusChangeListener(new TvFocusChangeListener(this, 4));
        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Every edit re-filters the current section across all categories; on the home screen
            // there is no section list, so filterItems returns at once.
            public void afterTextChanged(Editable s) { filterItems(s.toString(), "all"); }
        });

        // The adapter must exist before showHome runs, because startLoad calls
        // notifyDataSetChanged on it.
        adapter = new ContentAdapter(this, 1);
        ((RecyclerView) findViewById(R.id.rowsRecycler)).setAdapter(adapter);
        // Runs on its own thread alongside the home load.
        new Thread(new TvMainBackgroundTask(this, 0)).start();
        showHome();
    }

    /**
     * Gives a view its click action and focus behaviour; only focus mode 2 keeps the view's own
     * background.
     */
    private void listen(View view, int action, int focusMode) {
        view.setOnClickListener(new TvMainClickListener(this, action));
        view.setOnFocusChangeListener(new TvFocusChangeListener(this, focusMode));
        if (focusMode != 2) view.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    /** One item of a row as the TV cards read it; injected_type tells its kind. */
    public static JSONObject buildItemJson(String id, String name, String icon, String type) {
        // Series cards carry series_id and all others stream_id, which is the key stepPlaylist
        // reads. put throws only for a null key or a non-finite number, and neither occurs here.
        JSONObject item = new JSONObject();
        try {
            item.put(type.equals("series") ? "series_id" : "stream_id", id);
            item.put("name", name);
            item.put("stream_icon", icon);
            item.put("injected_type", type);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Blocking GET that returns the body with its line breaks removed; connection, timeout and
     * HTTP errors surface as exceptions. Android forbids network use on the main thread, and here
     * it is only called from worker threads.
     */
    private String get(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(API + Uri.encode(username) + "&password=" + Uri.encode(password) + query).openConnection();
        // 15 s limits apply both to connecting and to each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) sb.append(line);
        reader.close();
        return sb.toString();
    }

    /** Clears the rows and shows the loading layout; returns the new load's id (older loads' results are dropped). */
    private long startLoad(String title) {
        categoryTitle.setText(title);
        sections.clear();
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.VISIBLE);
        searchField.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        searchField.setText("");
        loadStartTime = System.currentTimeMillis();
        return loadStartTime;
    }

    public void showHome() {
        sectionType = "home";
        // Home is rebuilt from scratch on every visit; none of it is cached.
        long id = startLoad("🏠 الرئيسية");
        new Thread(() -> {
            ArrayList<Category> rows = new ArrayList<>();
            // Each favourites row reads the SharedPreferences file "Favorites_" plus the type;
            // every stored value is JSON with id, name and icon.
            String[][] favs = {{"live", "⭐ القنوات المفضلة"}, {"movie", "⭐ الأفلام المفضلة"}, {"series", "⭐ المسلسلات المفضلة"}};
            for (String[] fav : favs) {
                Category row = new Category(fav[1]);
                // Mode 0 is MODE_PRIVATE.
                for (Object value : getSharedPreferences("Favorites_" + fav[0], 0).getAll().values()) {
                    try {
                        // A stored value that is not valid JSON throws here and only that entry is
                        // skipped.
                        JSONObject f = new JSONObject(String.valueOf(value));
                        row.items.add(buildItemJson(f.optString("id"), f.optString("name"), f.optString("icon"), fav[0]));
                    } catch (Exception e) {
                    }
                }
                // Empty rows are left out, so with no favourites the home screen starts with the
                // latest-items rows.
                if (!row.items.isEmpty()) rows.add(row);
            }
            latest(rows, "📺 القنوات", "get_live_streams", "live", "stream_id", "stream_icon");
            latest(rows, "🎬 أحدث الأفلام", "get_vod_streams", "movie", "stream_id", "stream_icon");
            latest(rows, "🎞 أحدث المسلسلات", "get_series", "series", "series_id", "cover");
            // Favourites come first, then channels, movies and series; the rows reach the main
            // thread together with this load's id.
            mainHandler.post(new MainThreadTask(this, id, rows, 0));
        }).start();
    }

    /**
     * Adds one row of at most 20 items for a panel action; a failed request or bad JSON drops only
     * this row.
     */
    private void latest(ArrayList<Category> rows, String title, String action, String type, String idKey, String iconKey) {
        try {
            JSONArray streams = new JSONArray(get("&action=" + action));
            Category row = new Category(title);
            // Walks from the last entry backwards: with 50 streams it takes indices 49 down to 30
            // and then stops at the 20-item limit.
            for (int i = streams.length() - 1; i >= 0 && row.items.size() < 20; i--) {
                JSONObject s = streams.getJSONObject(i);
                row.items.add(buildItemJson(s.optString(idKey), s.optString("name"), s.optString(iconKey), type));
            }
            if (!row.items.isEmpty()) rows.add(row);
        } catch (Exception e) {
        }
    }

    /** Shows a section (live, movie or series) as one row per category; loaded once, then served from memory. */
    public void openSection(String categoriesAction, String streamsAction, String type, String idKey, String iconKey) {
        sectionType = type;
        // Any type other than live or movie gets the series title.
        long id = startLoad(type.equals("live") ? "📺 البث المباشر" : type.equals("movie") ? "🎬 الأفلام" : "🎞 المسلسلات");
        // A section already loaded is served from memory, but still posted through mainHandler
        // like a fresh result.
        ArrayList<Category> cached = currentList();
        if (cached != null) {
            mainHandler.post(new MainThreadTask(this, id, cached, 1));
            return;
        }
        new Thread(() -> {
            try {
                // Categories are fetched before streams; a failure in either posts the error task
                // and caches nothing.
                JSONArray categories = new JSONArray(get("&action=" + categoriesAction));
                JSONArray streams = new JSONArray(get("&action=" + streamsAction));
                ArrayList<Category> list = new ArrayList<>();
                HashMap<String, Category> byId = new HashMap<>();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject c = categories.getJSONObject(i);
                    Category category = new Category(c.optString("category_id"), c.optString("category_name"));
                    byId.put(category.id, category);
                    list.add(category);
                }
                for (int i = 0; i < streams.length(); i++) {
                    JSONObject s = streams.getJSONObject(i);
                    // Streams whose category_id matches no category are dropped.
                    Category category = byId.get(s.optString("category_id"));
                    if (category != null) category.items.add(buildItemJson(s.optString(idKey), s.optString("name"), s.optString(iconKey), type));
                }
                // Categories left without streams are removed before the list is cached.
                list.removeIf(c -> c.items.isEmpty());
                // Any type other than live or movie is stored as series.
                if (type.equals("live")) liveItems = list;
                else if (type.equals("movie")) movieItems = list;
                else seriesItems = list;
                mainHandler.post(new MainThreadTask(this, id, list, 1));
            } catch (Exception e) {
                mainHandler.post(new ActivityUpdateTask(this, id, 0));
            }
        }).start();
    }

    /** The loaded categories of the current section, or null. */
    public ArrayList<Category> currentList() {
        // The home and episode views have no cached list, so filtering there does nothing.
        return sectionType.equals("live") ? liveItems : sectionType.equals("movie") ? movieItems : sectionType.equals("series") ? seriesItems : null;
    }

    /** Shows the current section's items whose name holds query, in every category ("all") or in the one with that id. */
    public void filterItems(String query, String categoryId) {
        ArrayList<Category> all = currentList();
        if (all == null) return;
        // Matching is a case-insensitive substring test, and an empty query matches every item
        // because contains("") is true.
        String q = query.trim().toLowerCase();
        sections.clear();
        for (Category category : all) {
            // With a specific id only that category is kept; for example, "12" keeps just the
            // category whose id is "12".
            if (!categoryId.equals("all") && !categoryId.equals(category.id)) continue;
            Category shown = new Category(category.id, category.name);
            for (Object item : category.items) {
                if (((JSONObject) item).optString("name").toLowerCase().contains(q)) shown.items.add(item);
            }
            if (!shown.items.isEmpty()) sections.add(shown);
        }
        // The playlist follows the filtered rows, so stepping moves through what is on screen.
        rebuildPlaylist(sections);
        adapter.notifyDataSetChanged();
    }

    public void rebuildPlaylist(List<Category> list) {
        playlist.clear();
        for (Category category : list) {
            for (Object item : category.items) playlist.add((JSONObject) item);
        }
    }

    public void playItem(String id, String name, String icon, String type) {
        currentId = id;
        currentName = name;
        currentIcon = icon;
        String url;
        // Live streams are played as id.ts under the live path, with the encoded credentials in
        // the path.
        if (type.equals("live")) {
            url = "http://iptv.example:8080/live/" + Uri.encode(username) + "/" + Uri.encode(password) + "/" + id + ".ts";
        } else if (type.equals("episode")) {
            // Episode ids need at least three dot-separated parts; the second and third form the
            // file name, so "a.101.mkv" plays 101.mkv.
            String[] parts = id.split("\\.");
            url = "http://iptv.example:8080/series/" + Uri.encode(username) + "/" + Uri.encode(password) + "/" + parts[1] + "." + parts[2];
        } else {
            // Any other type is played as a movie with a fixed .mp4 extension.
            url = "http://iptv.example:8080/movie/" + Uri.encode(username) + "/" + Uri.encode(password) + "/" + id + ".mp4";
        }
        // The player is created once and reused for later items, so its listener is attached only
        // once.
        if (player == null) {
            player = new VideoPlayer(this);
            player.addListener(new PlayerEventListener(this, 1));
        }
        player.setMediaUrl(url);
        player.prepare();
        player.setPlayWhenReady(true);
        // Starting an item always clears the paused state and shows the pause icon.
        pendingFlag = false;
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        playerContainer.setVisibility(View.VISIBLE);
        osdTitle.setText(name);
        com.bumptech.glide.Glide.with(this).load(icon).into(osdIcon);
        // Episodes are checked against the series favourites, with the id as the preference key;
        // -1 is opaque white.
        String favType = sectionType.equals("episode") ? "series" : sectionType;
        boolean fav = getSharedPreferences("Favorites_" + favType, 0).contains(id);
        favButton.setColorFilter(fav ? Color.parseColor("#E50914") : -1);
        showOsd();
        playPauseButton.requestFocus();
    }

    /** Plays the item dir steps away in the playlist (series open their episodes only from their card). */
    public void stepPlaylist(int dir) {
        int index = playlistIndex + dir;
        // Out-of-range steps do nothing, so the first and last items end the walk instead of
        // wrapping.
        if (index < 0 || index >= playlist.size()) return;
        JSONObject item = playlist.get(index);
        String type = item.optString("injected_type", sectionType);
        // A series card stops the step without moving playlistIndex, so further presses in that
        // direction stay blocked at it.
        if (type.equals("series")) return;
        // The index moves only when an item is actually played.
        playlistIndex = index;
        playItem(item.optString("stream_id"), item.optString("name"), item.optString("stream_icon"), type);
    }

    public void togglePlayPause() {
        if (player == null) return;
        player.setPlayWhenReady(!player.getPlayWhenReady());
        // Read after the toggle, so it is true exactly when playback is now paused.
        pendingFlag = !player.getPlayWhenReady();
        playPauseButton.setImageResource(pendingFlag ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    /** Shows the OSD with the current position; it hides after 5 s unless playback is paused. */
    public void showOsd() {
        if (player != null) {
            long duration = player.getDuration();
            // The bar works in seconds: a 5,400,000 ms duration gives max 5400. An unknown
            // duration (0 or negative) sets max and progress both to 1, showing a full bar.
            osdProgressBar.setMax(duration > 0 ? (int) (duration / 1000) : 1);
            osdProgressBar.setProgress(duration > 0 ? (int) (player.getCurrentPosition() / 1000) : 1);
        }
        playerOverlay.setVisibility(View.VISIBLE);
        // Removing the old callback first restarts the 5 s timer on each call instead of stacking
        // several hides.
        mainHandler.removeCallbacks(hideOsdRunnable);
        mainHandler.postDelayed(hideOsdRunnable, 5000);
    }

    public void stopPlayback() {
        if (player != null) {
            // A null player is what dispatchKeyEvent and onBackPressed test to know playback has
            // ended; the next playItem creates a fresh one.
            player.release();
            player = null;
        }
        mainHandler.removeCallbacks(hideOsdRunnable);
        playerOverlay.setVisibility(View.GONE);
        playerContainer.setVisibility(View.GONE);
        videoProgressBar.setVisibility(View.GONE);
        // the key that closed the player must not click the card behind it
        initialFlag = true;
        // The flag is raised before the delayed task is posted, so it is up for at least those 500
        // ms.
        mainHandler.postDelayed(new TvMainBackgroundTask(this, 2), 500);
    }

    public Button createSettingsButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18.0f);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.parseColor("#221133"));
        button.setFocusable(true);
        button.setOnFocusChangeListener(new TvFocusChangeListener(this, 3));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 8 px margins separate the stacked
        // buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, 8, 0, 8);
        button.setLayoutParams(params);
        return button;
    }

    public void showSettingsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#150E20"));
        layout.setPadding(40, 40, 40, 40);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        TextView title = new TextView(this);
        title.setText("⚙ الإعدادات");
        title.setTextColor(Color.parseColor("#FFC107"));
        title.setTextSize(24.0f);
        title.setPadding(0, 0, 0, 30);
        layout.addView(title);
        Button clear = createSettingsButton("🧹 تنظيف الذاكرة");
        clear.setOnClickListener(new DialogClickListener(this, dialog, 0));
        layout.addView(clear);
        // The label shows cinemaMode as it was when the dialog was built; ClickAction receives the
        // button itself.
        Button cinema = createSettingsButton("🍿 وضع السينما: " + (cinemaMode ? "مفعل" : "مغلق"));
        cinema.setOnClickListener(new ClickAction(this, cinema, 8));
        layout.addView(cinema);
        Button brightness = createSettingsButton("🔆 السطوع");
        brightness.setOnClickListener(new TvMainClickListener(this, 0));
        layout.addView(brightness);
        Button leave = createSettingsButton("📱 الخروج من وضع التلفاز");
        leave.setOnClickListener(new TvMainClickListener(this, 1));
        layout.addView(leave);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own dark colour fill the full width.
        if (window != null) {
            window.setLayout(-1, -2);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // while playing, the first key press only brings the OSD back
        if (player != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // A key that arrives while the overlay is hidden only reveals it and is consumed. With
            // the overlay already up, the hide timer restarts and the key goes on to the focused
            // view. Back is excluded so it still reaches onBackPressed.
            boolean hidden = playerOverlay.getVisibility() != View.VISIBLE;
            showOsd();
            if (hidden) { playPauseButton.requestFocus(); return true; }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level per press: player, then episode list, then section, then the exit
        // prompt.
        if (player != null) {
            stopPlayback();
        } else if (sectionType.equals("episode")) {
            // Runs the same action code, 16, that the sidebar's series button uses.
            new TvMainClickListener(this, 16).onClick(null);
        } else if (!sectionType.equals("home")) {
            showHome();
        } else {
            new AlertDialog.Builder(this).setTitle("خروج").setMessage("هل تريد الخروج من التطبيق؟")
                    .setPositiveButton("نعم", new ExitDialogListener(this, 1)).setNegativeButton("لا", null).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.release();
        // A null token clears every pending post on mainHandler, including the OSD hide and any
        // result tasks not yet run.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
