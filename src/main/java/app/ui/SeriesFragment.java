/*
 * Builds the series browsing screen: it inflates the layout, reads login and theme settings from
 * shared preferences, colours the title, and wires the list, search, menu and favourites controls.
 * Unless rocket mode is on, it animates a five-stop neon gradient across the second title.
 * Category data lives in static lists shared by every instance, so a recreated fragment reuses
 * rows already loaded. When a username is stored and no rows exist yet, it starts two background
 * loads. onDestroyView sets paused and stops the animator.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.nextv.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SeriesFragment extends Fragment {

    /**
     * Static, so these lists outlive any one fragment instance; a non-empty categoryRows is what
     * tells a later onCreateView to skip reloading.
     */
    public static final ArrayList categoryRows = new ArrayList<>();
    public static final ArrayList categories = new ArrayList<>();
    public static final ArrayList streams = new ArrayList<>();

    public RecyclerView moviesRecycler;
    public HomeRowAdapter adapter;
    public HomeRowAdapter favoritesAdapter;
    
    // قائمة المفضلة
    public final ArrayList favoriteItems = new ArrayList<>();
    
    public ProgressBar loadingBar;
    public TextView mainTitle, nexTvTitle;
    public String username, password;
    public String appColor;

    /**
     * Set false on each view creation and true in onDestroyView, so it tracks whether the current
     * view is alive.
     */
    public boolean paused = false;
    public ValueAnimator trailAnimator;
    public Dialog categoryDialog = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_movies, viewGroup, false);
        paused = false;
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        moviesRecycler = view.findViewById(R.id.moviesRecyclerView);
        loadingBar = view.findViewById(R.id.moviesProgressBar);
        mainTitle = view.findViewById(R.id.mainTitle);
        nexTvTitle = view.findViewById(R.id.nexTvTitle);
        LinearLayout searchBarLayout = view.findViewById(R.id.searchBarLayout);
        EditText searchInput = view.findViewById(R.id.searchInput);
        
        // ربط زر المفضلة
        ImageView btnFavoriteList = view.findViewById(R.id.btnFavoriteList);

        // The adapter holds the static list itself, not a copy, so rows added to categoryRows
        // appear once the adapter is notified.
        adapter = new HomeRowAdapter(5);
        adapter.items = categoryRows;
        
        // إعداد أداة المفضلة
        favoritesAdapter = new HomeRowAdapter(4, favoriteItems);

        SharedPreferences prefs = requireContext().getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        // An empty default marks a signed-out user, and no loading starts further down.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Color.parseColor throws IllegalArgumentException if the stored value is not a valid
        // colour string.
        appColor = requireContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE).getString("app_color", "#E50914");
        boolean isDarkMode = prefs.getBoolean("dark_mode", true);
        boolean isRocketModeActive = prefs.getBoolean("rocket_mode", false);

        view.setBackgroundColor(Color.parseColor(isDarkMode ? "#050505" : "#F3F3F3"));
        mainTitle.setTextColor(isDarkMode ? Color.WHITE : Color.parseColor("#1A1A1A"));
        
        mainTitle.setText("جميع المسلسلات ✨");

        if (!isRocketModeActive) {
            int baseNeonColor = Color.parseColor(appColor);
            
            float[] hsvValues = new float[3];
            Color.colorToHSV(baseNeonColor, hsvValues);
            
            // hsvValues is changed in place, so this step and the next both work from one array.
            // For the default colour, value drops from about 0.90 to 0.45.
            hsvValues[2] *= 0.5f; 
            int darkerGlowColor = Color.HSVToColor(hsvValues);
            
            // Value is reset to full and only saturation is cut. For the default colour,
            // saturation drops from about 0.96 to 0.38, giving a pale core.
            hsvValues[2] = 1.0f; 
            hsvValues[1] *= 0.4f; 
            int sparkleCoreColor = Color.HSVToColor(hsvValues);

            // With null positions the stops are spread evenly over 300 px, at 0, 75, 150, 225 and
            // 300, dark to bright and back.
            int[] neonTrailColors = new int[] { darkerGlowColor, baseNeonColor, sparkleCoreColor, baseNeonColor, darkerGlowColor };
            float trailWidth = 300f; 

            // MIRROR repeats the band reversed beyond 300 px. Since the stops are symmetric, a
            // shifted gradient shows no seam.
            LinearGradient neonTrailShader = new LinearGradient(
                0, 0, trailWidth, 0,
                neonTrailColors,
                null, Shader.TileMode.MIRROR
            );
            
            nexTvTitle.getPaint().setShader(neonTrailShader);

            // One matrix is shared by every animation frame. The animator runs 0 to 1000 every 2.5
            // s with no end, until cancelled.
            final Matrix shaderMatrix = new Matrix();
            trailAnimator = ValueAnimator.ofFloat(0f, 1000f); 
            trailAnimator.setDuration(2500); 
            trailAnimator.setRepeatCount(ValueAnimator.INFINITE);
            trailAnimator.addUpdateListener(new GradientShiftListener(this, shaderMatrix, neonTrailShader, 2));
            
            trailAnimator.start();
            
        } else {
            // No animator is made in this branch, which is why onDestroyView null-checks
            // trailAnimator.
            nexTvTitle.setTextColor(Color.parseColor(appColor));
        }

        moviesRecycler.setLayoutManager(new LinearLayoutManager(moviesRecycler.getContext()));
        moviesRecycler.setAdapter(adapter);

        if (!username.isEmpty()) {
            if (categoryRows.isEmpty()) {
                loadingBar.setVisibility(View.VISIBLE);
                // Clearing categories too keeps both lists empty together before the two loaders
                // refill them.
                categoryRows.clear(); categories.clear();
                adapter.notifyDataSetChanged();
                
                // Two separate single-thread executors let the two loads run at the same time.
                ExecutorService exec = Executors.newSingleThreadExecutor();
                exec.execute(new LoadTask(this, 1));
                Executors.newSingleThreadExecutor().execute(new LoadTask(this, 2));
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }

        view.findViewById(R.id.btnMenu).setOnClickListener(new SeriesMenuClickListener(this, 0));

        view.findViewById(R.id.btnSearch).setOnClickListener(new SearchOpenListener(searchBarLayout, searchInput, 2));
        view.findViewById(R.id.btnCloseSearch).setOnClickListener(new FileClickListener(this, searchBarLayout, searchInput, 3));

        // زر عرض المفضلة
        if (btnFavoriteList != null) {
            // Same listener type as the menu button, with selector 1 instead of 0.
            btnFavoriteList.setOnClickListener(new SeriesMenuClickListener(this, 1));
        }

        searchInput.addTextChangedListener(new SearchWatcher(this, 2));

        return view;
    }



    @Override
    public final void onDestroyView() { paused = true; if (trailAnimator != null) trailAnimator.cancel(); mCalled = true; }
}
