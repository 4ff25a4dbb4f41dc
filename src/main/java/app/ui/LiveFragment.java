/*
 * Builds the Live tab: it reads the saved login and theme settings, styles the titles, and shows
 * category rows that are kept in static lists. Because those lists outlive this fragment, later
 * instances skip the network. When the rows are empty and a username is saved, it starts two
 * LoadTask jobs in parallel, one for categories and one for streams, and the later one to finish
 * fills categoryRows. The search, close-search, category-menu and favourites buttons are wired to
 * listener classes that read and change this fragment's fields.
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
import java.util.concurrent.Executors;

public class LiveFragment extends Fragment {
    /**
     * Static and shared with LoadTask, which fills all three lists; categoryRows is the list that
     * mainAdapter shows.
     */
    public static final ArrayList categoryRows = new ArrayList();
    public static final ArrayList categories = new ArrayList();
    public static final ArrayList streams = new ArrayList();

    public String username;
    public String password;

    public RecyclerView moviesList;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView secondaryTitle;

    public HomeRowAdapter mainAdapter;
    public HomeRowAdapter searchAdapter;
    public String accentColor;

    /**
     * Backs searchAdapter; the favourites button also refills this list.
     */
    public final ArrayList searchResults = new ArrayList();
    public Dialog loadingDialog = null;
    /**
     * Set in onDestroyView so that LiveFailure and the favourites button skip their work once the
     * view is gone.
     */
    public boolean destroyed = false;
    public ValueAnimator textAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movies, container, false);
        this.destroyed = false;
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.moviesList = (RecyclerView) root.findViewById(R.id.moviesRecyclerView);
        this.progressBar = (ProgressBar) root.findViewById(R.id.moviesProgressBar);
        this.titleView = (TextView) root.findViewById(R.id.mainTitle);
        this.secondaryTitle = (TextView) root.findViewById(R.id.nexTvTitle);

        LinearLayout searchBar = (LinearLayout) root.findViewById(R.id.searchBarLayout);
        EditText searchInput = (EditText) root.findViewById(R.id.searchInput);
        ImageView favoritesBtn = (ImageView) root.findViewById(R.id.btnFavoriteList);

        // mainAdapter holds the categoryRows list itself rather than a copy, so rows that LoadTask
        // adds appear after notifyDataSetChanged.
        HomeRowAdapter mainRow = new HomeRowAdapter(2);
        mainRow.items = categoryRows;
        this.mainAdapter = mainRow;
        this.searchAdapter = new HomeRowAdapter(1, this.searchResults);

        SharedPreferences prefs = requireContext().getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        this.username = prefs.getString("username", "");
        this.password = prefs.getString("password", "");

        // The accent colour comes from a separate preferences file and falls back to #E50914. It
        // must parse as a colour, or Color.parseColor throws.
        this.accentColor = requireContext().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE).getString("app_color", "#E50914");

        boolean darkMode = prefs.getBoolean("dark_mode", true);
        boolean rocketMode = prefs.getBoolean("rocket_mode", false);

        root.setBackgroundColor(Color.parseColor(darkMode ? "#050505" : "#F3F3F3"));
        this.titleView.setTextColor(darkMode ? Color.WHITE : Color.parseColor("#1A1A1A"));
        this.titleView.setText("البث المباشر \ud83d\udce1");

        if (!rocketMode) {
            int baseColor = Color.parseColor(this.accentColor);
            float[] hsv = new float[3];
            Color.colorToHSV(baseColor, hsv);
            // The dark shade halves the brightness; the light shade sets full brightness and 40%
            // of the saturation. For example, HSV (0, 1.0, 0.8) gives dark (0, 1.0, 0.4) and light
            // (0, 0.4, 1.0).
            hsv[2] = hsv[2] * 0.5f;
            int darkShade = Color.HSVToColor(hsv);
            hsv[2] = 1.0f;
            hsv[1] = hsv[1] * 0.4f;
            int lightShade = Color.HSVToColor(hsv);

            // A 300-pixel gradient that mirrors at its ends, so shifting it sideways repeats
            // without a visible seam.
            final LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 300.0f, 0.0f,
                    new int[]{darkShade, baseColor, lightShade, baseColor, darkShade},
                    (float[]) null, Shader.TileMode.MIRROR);

            this.secondaryTitle.getPaint().setShader(linearGradient);
            final Matrix matrix = new Matrix();

            // Animates from 0 to 1000 every 2500 ms, forever (a repeat count of -1). Each frame
            // shifts the shader by that many pixels and redraws the title.
            this.textAnimator = ValueAnimator.ofFloat(0.0f, 1000.0f);
            textAnimator.setDuration(2500L);
            textAnimator.setRepeatCount(-1);
            textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator anim) {
                    matrix.setTranslate(((Float) anim.getAnimatedValue()).floatValue() % 1000.0f, 0.0f);
                    linearGradient.setLocalMatrix(matrix);
                    LiveFragment.this.secondaryTitle.invalidate();
                }
            });
            textAnimator.start();
        } else {
            this.secondaryTitle.setTextColor(Color.parseColor(this.accentColor));
        }

        this.moviesList.setLayoutManager(new LinearLayoutManager(this.moviesList.getContext()));
        this.moviesList.setAdapter(this.mainAdapter);

        if (!this.username.isEmpty()) {
            // Only an empty row list triggers a load. categories is cleared too, so rows aren't
            // built until the categories request lands again.
            if (categoryRows.isEmpty()) {
                this.progressBar.setVisibility(View.VISIBLE);
                categoryRows.clear();
                categories.clear();
                this.mainAdapter.notifyDataSetChanged();
                // Each task gets its own single-thread executor, so the categories and streams
                // requests run at the same time.
                Executors.newSingleThreadExecutor().execute(new LoadTask(this, 1));
                Executors.newSingleThreadExecutor().execute(new LoadTask(this, 2));
            } else {
                this.progressBar.setVisibility(View.GONE);
            }
        }

        root.findViewById(R.id.btnMenu).setOnClickListener(new LiveMenuClickListener(this, 0));
        root.findViewById(R.id.btnSearch).setOnClickListener(new SearchOpenListener(searchBar, searchInput, 0));
        root.findViewById(R.id.btnCloseSearch).setOnClickListener(new FileClickListener(this, searchBar, searchInput, 0));

        if (favoritesBtn != null) {
            favoritesBtn.setOnClickListener(new LiveMenuClickListener(this, 1));
        }

        searchInput.addTextChangedListener(new SearchWatcher(this, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        this.destroyed = true;
        // Stops the endless title animation so it no longer invalidates a view that is being torn
        // down.
        if (this.textAnimator != null) this.textAnimator.cancel();
        // Setting mCalled satisfies the Fragment check that throws when onDestroyView doesn't
        // reach the superclass.
        mCalled = true;
    }
}
