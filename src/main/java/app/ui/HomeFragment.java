/*
 * Builds the home screen: onCreateView themes its views from two preference files and starts a
 * looping logo gradient animation. If the static lists already hold data, it binds them straight
 * to the row adapters; otherwise it starts three background loaders for the live, movie and series
 * rows. The static lists outlive the fragment, so a rebuilt view reuses earlier results.
 * loadStreams parses a player_api JSON array into a list the caller supplies, and onLoadFinished
 * counts finished loads so the progress bar hides after the third. onResume rebuilds the
 * continue-watching row from stored JSON, and onDestroyView stops the animation and the posted
 * refresh task.
 */
package app.ui;

import android.net.Uri;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.util.JsonToken;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.nextv.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Static, so these lists keep their contents across fragment instances for the life of the
     * process.
     */
    public static final ArrayList liveItems = new ArrayList<>();
    public static final ArrayList movieItems = new ArrayList<>();
    public static final ArrayList seriesItems = new ArrayList<>();
    /**
     * In onCreateView, only whether this list is empty decides between starting the three network
     * loads and binding the cached lists.
     */
    public static final ArrayList loadedLive = new ArrayList<>();
    
    public NestedScrollView homeScroll;
    public ImageView bannerBg, bannerPoster;
    public View bannerGradient;
    public TextView bannerTitle, marqueeText, titleContinueWatching, logoText;
    public CardView playBannerCard, moviesCard, seriesCard, liveCard;
    public RecyclerView liveTrendList, movieTrendList, seriesTrendList, continueWatchingList;
    public ProgressBar homeLoadingBar;
    public LinearLayout continueWatchingLayout;
    
    public final ArrayList<StreamRecord> continueItems = new ArrayList<>();
    public String username, password, appColor;
    public String liveCategory, moviesCategory, seriesCategory;
    
    public boolean darkMode;
    
    /**
     * Reset to false when the view is built and set to true in onDestroyView; the cached-data
     * branch checks it before it binds adapters.
     */
    public boolean paused = false;
    public ValueAnimator anim;
    public int currentIndex = 0;
    /**
     * Main-thread handler for refreshTask, so that onDestroyView can remove the pending run from
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public tasks.RefreshRunnable refreshTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Reset because the same instance can build its view again after onDestroyView set the
        // flag to true.
        paused = false;

        requireActivity().getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        homeScroll = view.findViewById(R.id.homeNestedScroll);
        bannerBg = view.findViewById(R.id.bannerBgImage);
        bannerPoster = view.findViewById(R.id.bannerPosterImage);
        bannerGradient = view.findViewById(R.id.bannerGradient);

        bannerTitle = view.findViewById(R.id.bannerTitle);
        logoText = view.findViewById(R.id.nexTvLogo);
        playBannerCard = view.findViewById(R.id.btnPlayBanner);
        moviesCard = view.findViewById(R.id.cardMovies);
        seriesCard = view.findViewById(R.id.cardSeries);
        liveCard = view.findViewById(R.id.cardLive);

        liveTrendList = view.findViewById(R.id.recyclerLiveTrend);
        movieTrendList = view.findViewById(R.id.recyclerMovieTrend);
        seriesTrendList = view.findViewById(R.id.recyclerSeriesTrend);
        homeLoadingBar = view.findViewById(R.id.homeProgressBar);
        marqueeText = view.findViewById(R.id.marqueeText);
        
        continueWatchingLayout = view.findViewById(R.id.layoutContinueWatching);
        continueWatchingList = view.findViewById(R.id.recyclerContinueWatching);
        titleContinueWatching = view.findViewById(R.id.titleContinueWatching);

        liveTrendList.setLayoutManager(new LinearLayoutManager(liveTrendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        movieTrendList.setLayoutManager(new LinearLayoutManager(movieTrendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        seriesTrendList.setLayoutManager(new LinearLayoutManager(seriesTrendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (continueWatchingList != null) {
            continueWatchingList.setLayoutManager(new LinearLayoutManager(continueWatchingList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        
        // The scroll container never takes focus itself and passes it to its children first. Each
        // row list below gets the same settings, so focus lands on the row items.
        homeScroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        homeScroll.setFocusable(false); 
        
        RecyclerView[] lists = {liveTrendList, movieTrendList, seriesTrendList, continueWatchingList};
        for (RecyclerView rv : lists) {
            if (rv != null) {
                rv.setFocusable(false);
                rv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // With nested scrolling off, the outer NestedScrollView drives vertical scrolling
                // and the horizontal rows do not take part in it.
                rv.setNestedScrollingEnabled(false);
            }
        }

        // All three cards use the same listener type, and only the index (0, 1, 2) tells their
        // clicks apart here.
        moviesCard.setOnClickListener(new NavClickListener(this, 0));
        seriesCard.setOnClickListener(new NavClickListener(this, 1));
        liveCard.setOnClickListener(new NavClickListener(this, 2));



        // Credentials default to empty strings when absent and go into the request URLs below as
        // they are.
        SharedPreferences prefs = requireContext().getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        darkMode = prefs.getBoolean("dark_mode", true);
        
        SharedPreferences adminPrefs = requireContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE);
        // The default applies only when the key is missing; a stored value that Color.parseColor
        // rejects is caught by the try blocks below.
        appColor = adminPrefs.getString("app_color", "#E50914");

        // An empty or blank category leaves the matching request without a category filter.
        liveCategory = adminPrefs.getString("home_live_category", "");
        moviesCategory = adminPrefs.getString("home_movies_category", "");
        seriesCategory = adminPrefs.getString("home_series_category", "");

        boolean marqueeEnabled = adminPrefs.getBoolean("marquee_active", false);
        String marqueeTextVal = adminPrefs.getString("marquee_text", "");
        // The marquee appears only when the flag is on and the text is non-empty; otherwise it
        // keeps its layout visibility.
        if (marqueeEnabled && !marqueeTextVal.isEmpty()) {
            if (marqueeText != null) {
                marqueeText.setVisibility(View.VISIBLE);
                marqueeText.setText("📢 " + marqueeTextVal);
                marqueeText.setSelected(true); // لتشغيل المفعول المتحرك
            }
        }

        homeScroll.setBackgroundColor(darkMode ? Color.parseColor("#050505") : Color.parseColor("#F0F2F5"));

        // If appColor does not parse, the exception is caught and the banner button falls back to
        // the default red.
        try { playBannerCard.setCardBackgroundColor(Color.parseColor(appColor)); } 
        catch (Exception e) { playBannerCard.setCardBackgroundColor(Color.parseColor("#E50914")); }

        int cardBg = darkMode ? Color.parseColor("#1A1A1A") : Color.parseColor("#FFFFFF");
        // Light mode raises the cards with a 12 px shadow; dark mode relies on the card colour
        // alone.
        float elevation = darkMode ? 0f : 12f;
        moviesCard.setCardBackgroundColor(cardBg);
        seriesCard.setCardBackgroundColor(cardBg);
        liveCard.setCardBackgroundColor(cardBg);
        moviesCard.setCardElevation(elevation);
        seriesCard.setCardElevation(elevation);
        liveCard.setCardElevation(elevation);

        // The three stops fade from transparent, through the page colour at CC alpha (about 80
        // percent), to the solid page colour, so the banner's lower edge blends into the scroll
        // background.
        int[] bannerColors = {Color.TRANSPARENT, Color.parseColor(darkMode ? "#CC050505" : "#CCF0F2F5"), Color.parseColor(darkMode ? "#050505" : "#F0F2F5")};
        bannerGradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bannerColors));

        int mainTextColor = darkMode ? Color.WHITE : Color.parseColor("#1A1A1A");
        if (bannerTitle != null) {
            bannerTitle.setTextColor(mainTextColor);
            // A shadow radius of 5 in dark mode; a radius of 0 turns the shadow off in light mode.
            bannerTitle.setShadowLayer(darkMode ? 5f : 0f, 0f, 0f, Color.BLACK); 
        }
        TextView[] mainTexts = {view.findViewById(R.id.titleLiveTrend), view.findViewById(R.id.titleMovieTrend),
            view.findViewById(R.id.titleSeriesTrend),
            view.findViewById(R.id.textMovies), view.findViewById(R.id.textSeries), 
            view.findViewById(R.id.textLive), titleContinueWatching
        };

        for (TextView tv : mainTexts) {
            if(tv != null) tv.setTextColor(mainTextColor);
        }

        // If appColor cannot be parsed, the whole block is skipped and the logo keeps its default
        // paint.
        try {
            int baseColor = Color.parseColor(appColor);
            float[] hsv = new float[3]; 
            Color.colorToHSV(baseColor, hsv);

            // Halving the brightness darkens the colour: the default #E50914 has a value near 0.9,
            // which becomes 0.45.
            hsv[2] *= 0.5f; int dark = Color.HSVToColor(hsv);

            // Brightness was halved just above, so it is set back to full here; a saturation of
            // 1.0 becomes 0.4, which gives a pale tint.
            hsv[2] = 1.0f; hsv[1] *= 0.4f; int light = Color.HSVToColor(hsv);

            int[] rainbow = {dark, baseColor, light, baseColor, dark};

            // The stops are symmetric over 300 px, and MIRROR tiling reflects them past that width
            // without a visible seam.
            LinearGradient gradient = new LinearGradient(0, 0, 300, 0, rainbow, null, Shader.TileMode.MIRROR);
            logoText.getPaint().setShader(gradient);

        } catch (Exception ignored) {}

        Matrix matrix = new Matrix(); 
        // Runs from 0 to 1000 every 3 s without end. The listener gets this fragment, the shared
        // matrix and mode 1, and only onDestroyView cancels the animation.
        anim = ValueAnimator.ofFloat(0, 1000);

        anim.setDuration(3000); anim.setRepeatCount(ValueAnimator.INFINITE);

        anim.addUpdateListener(new listeners.HomeGradientListener(this, matrix, 1));
        
        anim.start();


        if (loadedLive.isEmpty()) {
            homeLoadingBar.setVisibility(View.VISIBLE);
            // One thread per request, so the three fetches run in parallel. shutdown lets the
            // queued tasks finish and then lets the threads end.
            ExecutorService pool = Executors.newFixedThreadPool(3);
            // One counter shared by the three loaders; onLoadFinished increments it and hides the
            // bar once it reaches 3.
            AtomicInteger done = new AtomicInteger(0);
            // This local handler shadows the field, so removing callbacks in onDestroyView does
            // not touch anything posted to it.
            Handler handler = new Handler(Looper.getMainLooper());
            
            // The category filter is added only when the trimmed value is non-empty: " 12 " gives
            // "&category_id=12". Credentials pass through Uri.encode, while the category is only
            // trimmed.
            String liveUrl = "http://panel.example:8080/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_live_streams" + (liveCategory != null && !liveCategory.trim().isEmpty() ? "&category_id=" + liveCategory.trim() : "");
            String moviesUrl = "http://panel.example:8080/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_streams" + (moviesCategory != null && !moviesCategory.trim().isEmpty() ? "&category_id=" + moviesCategory.trim() : "");
            String seriesUrl = "http://panel.example:8080/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_series" + (seriesCategory != null && !seriesCategory.trim().isEmpty() ? "&category_id=" + seriesCategory.trim() : "");

            // The last argument, 0, 1 or 2, is all that distinguishes the three loaders.
            pool.execute(new CategoryLoader(this, liveUrl, handler, done, 0));
            pool.execute(new CategoryLoader(this, moviesUrl, handler, done, 1));
            pool.execute(new CategoryLoader(this, seriesUrl, handler, done, 2));
            pool.shutdown();
        } else {
            // Binding is skipped if the view is being torn down or the fragment is detached.
            if (!paused && getContext() != null) {
                homeLoadingBar.setVisibility(View.GONE);
                // The three adapters differ only in their first argument (1, 3, 4) and in the
                // static list they wrap.
                liveTrendList.setAdapter(new HomeRowAdapter(1, liveItems));
                movieTrendList.setAdapter(new HomeRowAdapter(3, movieItems));
                seriesTrendList.setAdapter(new HomeRowAdapter(4, seriesItems));
                
                if (!loadedLive.isEmpty()) {
                    // Posted to the field handler so that onDestroyView can remove it.
                    refreshTask = new tasks.RefreshRunnable(this, 11);
                    handler.post(refreshTask);
                }
            }
        }

        return view;
    }

    // Reads up to "limit" entries of a player_api JSON array into "list"
    public static void loadStreams(String urlString, List list, int limit, String type) throws IOException {
        // Connecting and reading each wait at most 8 s. Any failure propagates as an IOException,
        // and entries already added stay in the list.
        HttpURLConnection c = (HttpURLConnection) new URL(urlString).openConnection();
        c.setConnectTimeout(8000);
        c.setReadTimeout(8000);
        JsonReader reader = new JsonReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
        // The response must be a top-level JSON array; any other body throws here.
        reader.beginArray();
        // Reading stops after limit entries and leaves the rest of the array unread: a limit of 10
        // against 50 entries adds the first 10, and a limit of 0 adds nothing.
        for (int count = 0; reader.hasNext() && count < limit; count++) {
            reader.beginObject(); String id = "", name = "", icon = "";
            while (reader.hasNext()) {
                String key = reader.nextName();
                // Null values are skipped, so that field keeps its empty-string default.
                if (reader.peek() == JsonToken.NULL) reader.skipValue();
                else if (key.equals(type.equals("series") ? "series_id" : "stream_id")) {
                    // The id may arrive as a string or a number. A number is read with nextInt, so
                    // a fractional value or one outside the int range throws.
                    if (reader.peek() == JsonToken.STRING) id = reader.nextString();
                    else id = String.valueOf(reader.nextInt());
                } else if (key.equals("name")) name = reader.nextString();
                else if (key.equals(type.equals("series") ? "cover" : "stream_icon")) icon = reader.nextString();
                else reader.skipValue();
            }
            reader.endObject();
            // Only type "live" produces a LiveChannel; any other type, including "series",
            // produces a MediaItem, and the fourth argument is always empty.
            if (type.equals("live")) list.add(new LiveChannel(id, name, icon, ""));
            else list.add(new MediaItem(id, name, icon, ""));
        }
        // Reached only when parsing succeeds.
        reader.close();
        c.disconnect();
    }

    /**
     * Each finished load calls this once. With three loads the counter reads 1, 2, 3, and only the
     * third call hides the bar; it touches a view, so it must run on the main thread.
     */
    public final void onLoadFinished(AtomicInteger atomicCounter) {
        if (atomicCounter.incrementAndGet() >= 3) {
            if (homeLoadingBar != null) {
                homeLoadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // Returns early when the fragment is detached or the layout lacks the continue-watching
        // views.
        if (getContext() == null || continueWatchingLayout == null || continueWatchingList == null) return;
        
        SharedPreferences storePrefs = requireContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE);
        // The row shows by default; when it is turned off, the row is hidden and the stored
        // entries are not read.
        boolean showContinue = storePrefs.getBoolean("show_continue_watching", true);
        if (!showContinue) {
            continueWatchingLayout.setVisibility(View.GONE);
            return;
        }

        SharedPreferences prefs = requireContext().getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE);
        // Each stored value is expected to be the string form of a JSON object.
        Map<String, ?> all = prefs.getAll();
        
        // Cleared on every resume so that entries are not added twice.
        continueItems.clear();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            try {
                // An entry that fails to parse is skipped silently. Missing keys give "" from
                // optString and 0 from optInt and optLong.
                JSONObject obj = new JSONObject(entry.getValue().toString());
                StreamRecord item = new StreamRecord();
                item.streamId = obj.optString("id");
                obj.optString("episode_id");
                item.streamName = obj.optString("name");
                item.streamIcon = obj.optString("icon");
                item.type = obj.optString("type");
                item.categoryId = obj.optString("category");
                // The stored playback progress is kept in sortOrder.
                item.sortOrder = obj.optInt("progress", 0);
                item.timestamp = obj.optLong("timestamp", 0);
                continueItems.add(item);
            } catch (Exception ignored) {}
        }
        
        // Ordering comes entirely from the comparator built with mode 12.
        Collections.sort(continueItems, new comparators.ContinueComparator(12));
        
        if (continueItems.isEmpty()) {
            continueWatchingLayout.setVisibility(View.GONE);
        } else {
            continueWatchingLayout.setVisibility(View.VISIBLE);
            Context context = requireContext();
            MediaAdapter adapter = new MediaAdapter();
            // The adapter gets this same list instance, which the next onResume clears and
            // refills.
            adapter.items = continueItems;
            adapter.host = context;
            continueWatchingList.setAdapter(adapter);
        }
    }

    /**
     * Sets paused so the cached-data branch will not bind, cancels the logo animator and removes a
     * pending refreshTask; loaders already running on the pool continue.
     */
    @Override


    public final void onDestroyView() { paused = true; if (anim != null) anim.cancel(); if (handler != null) handler.removeCallbacks(refreshTask); mCalled = true; }
}
