/*
 * Builds the movies screen. onCreateView reads login and theme settings, colours the layout,
 * animates the brand text and attaches a list adapter backed by the static categoryRows. When a
 * username is saved and no rows are cached, it also starts two background LoadTasks. Because
 * categoryRows, categories and streams are static, data loaded once stays in memory when the view
 * is recreated, and later visits skip the fetch. The paused flag is cleared on creation and set in
 * onDestroyView, and the category handler in ClickAction checks it before touching these views.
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
import java.util.concurrent.Executors;

public class MoviesFragment extends Fragment {
    public final ArrayList searchResults = new ArrayList<>();
    public RecyclerView moviesRecycler;
    public ProgressBar loadingBar;
    public TextView titleText;
    public TextView brandText;
    
    public static final ArrayList categoryRows = new ArrayList<>();
    public static final ArrayList categories = new ArrayList<>();
    public static final ArrayList streams = new ArrayList<>();
    
    public HomeRowAdapter moviesAdapter, searchAdapter;
    public String username, password, appColor;
    public Dialog dialog = null;
    public boolean paused = false;
    public ValueAnimator anim;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movies, container, false);
        paused = false;
        requireActivity().getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        moviesRecycler = view.findViewById(R.id.moviesRecyclerView);
        loadingBar = view.findViewById(R.id.moviesProgressBar);
        titleText = view.findViewById(R.id.mainTitle);
        brandText = view.findViewById(R.id.nexTvTitle);

        LinearLayout searchLayout = view.findViewById(R.id.searchBarLayout);
        EditText searchInput = view.findViewById(R.id.searchInput);
        ImageView btnFavList = view.findViewById(R.id.btnFavoriteList);

        // تجهيز الأدابترات
        moviesAdapter = new HomeRowAdapter(0);
        // The static list is assigned, not copied, so rows later added to categoryRows show up in
        // this adapter once it is notified.
        moviesAdapter.items = categoryRows;
        searchAdapter = new HomeRowAdapter(3, searchResults);

        SharedPreferences prefs = requireContext().getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        boolean isDark = prefs.getBoolean("dark_mode", true);
        boolean rocket = prefs.getBoolean("rocket_mode", false);

        SharedPreferences adminPrefs = requireContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE);
        appColor = adminPrefs.getString("app_color", "#E50914");

        int cBg = Color.parseColor(isDark ? "#050505" : "#F3F3F3");
        int cMain = isDark ? Color.WHITE : Color.parseColor("#1A1A1A");

        view.setBackgroundColor(cBg);
        titleText.setTextColor(cMain);
        titleText.setText("جميع الأفلام ✨");

        // زخرفة الاسم (قلب الألوان)
        int baseColor = Color.parseColor(appColor), darkColor, lightColor;
        // The dark shade keeps hue and saturation at 60% brightness, and the light shade sets full
        // brightness with half the saturation. With the default #E50914 (RGB 229, 9, 20), HSV is
        // about 357°, 0.96, 0.90, so dark is about 357°, 0.96, 0.54 and light is about 357°, 0.48,
        // 1.0.
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] *= 0.6f; darkColor = Color.HSVToColor(hsv);
        hsv[2] = 1.0f; hsv[1] *= 0.5f; lightColor = Color.HSVToColor(hsv);

        int[] rainbow = {darkColor, baseColor, lightColor, baseColor, darkColor};
        // The five stops run dark to base to light and back across 400 px. MIRROR tiling reflects
        // them beyond that width, so the bands repeat without a hard edge.
        LinearGradient shader = new LinearGradient(0, 0, 400, 0, rainbow, null, Shader.TileMode.MIRROR);

        // Rocket mode skips both the shader and the animator and uses the plain app colour. anim
        // then stays null, which onDestroyView checks for.
        if (!rocket) {
            brandText.getPaint().setShader(shader);
            Matrix matrix = new Matrix();
            anim = ValueAnimator.ofFloat(0, 1000);
            anim.setDuration(2500);
            // The animator runs forever, from 0 to 1000 every 2.5 s, so it has to be cancelled in
            // onDestroyView or it keeps firing after the view is gone.
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.addUpdateListener(new GradientShiftListener(this, matrix, shader, 1));
            anim.start();
        } else {
            brandText.setTextColor(Color.parseColor(appColor));
        }

        moviesRecycler.setLayoutManager(new LinearLayoutManager(moviesRecycler.getContext()));
        moviesRecycler.setAdapter(moviesAdapter);

        // With no saved username, nothing is loaded and the list stays empty.
        if (!username.isEmpty()) {
            // A non-empty static list means rows are already in memory, so only the progress bar
            // is hidden.
            if (categoryRows.isEmpty()) {
                loadingBar.setVisibility(View.VISIBLE);
                categoryRows.clear(); categories.clear(); moviesAdapter.notifyDataSetChanged();
                
                // Each LoadTask gets its own single-thread executor, so the two run concurrently.
                Executors.newSingleThreadExecutor().execute(new LoadTask(this, 1));
                Executors.newSingleThreadExecutor().execute(new LoadTask(this, 2));
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }

        view.findViewById(R.id.btnMenu).setOnClickListener(new MoviesMenuClickListener(this, 0));
        view.findViewById(R.id.btnSearch).setOnClickListener(new SearchOpenListener(searchLayout, searchInput, 1));

        view.findViewById(R.id.btnCloseSearch).setOnClickListener(new FileClickListener(this, searchLayout, searchInput, 2));

        if (btnFavList != null) btnFavList.setOnClickListener(new MoviesMenuClickListener(this, 1));

        searchInput.addTextChangedListener(new SearchWatcher(this, 1));

        return view;
    }

    @Override
    public final void onDestroyView() { paused = true; if (anim != null) anim.cancel(); mCalled = true; }
}
