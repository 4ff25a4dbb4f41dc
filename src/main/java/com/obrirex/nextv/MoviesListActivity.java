/*
 * Shows the movies of one category in a three-column grid. onCreate reads the category from the
 * intent and attaches an empty list to a HomeRowAdapter. When stored credentials and a category id
 * both exist, it starts a MoviesLoader on a new single-thread executor, together with a
 * main-looper Handler. Without them no loading starts and the grid stays empty.
 */
package com.obrirex.nextv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.ScreenClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.ui.HomeRowAdapter;
import app.ui.MoviesLoader;

public class MoviesListActivity extends AppCompatActivity {
    public RecyclerView moviesGridView;
    public HomeRowAdapter moviesAdapter;
    /**
     * A raw ArrayList given to the adapter before any loading starts, so it always begins empty.
     */
    public ArrayList moviesList;
    public String categoryId;
    public ProgressBar loadingProgressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_list);

        ImageView backButton = findViewById(R.id.backButton);
        TextView categoryTitle = findViewById(R.id.categoryTitle);
        loadingProgressBar = findViewById(R.id.moviesLoading);
        moviesGridView = findViewById(R.id.moviesGrid);

        // A missing category name keeps the layout's title, while a missing id stops the load
        // below.
        String categoryName = getIntent().getStringExtra("category_name");
        categoryId = getIntent().getStringExtra("category_id");
        if (categoryName != null) {
            categoryTitle.setText(categoryName);
        }

        backButton.setOnClickListener(new ScreenClickListener(this, 3));

        // Three columns here match the 3 passed to the adapter below.
        moviesGridView.setLayoutManager(new GridLayoutManager(this, 3));
        moviesList = new ArrayList<>();
        moviesAdapter = new HomeRowAdapter(3, moviesList);
        moviesGridView.setAdapter(moviesAdapter);

        SharedPreferences prefs = getSharedPreferences("NextvPrefs", MODE_PRIVATE);
        String cleanUsername = prefs.getString("username", "");
        String cleanPassword = prefs.getString("password", "");
        if (!cleanUsername.isEmpty() && !cleanPassword.isEmpty() && categoryId != null) {
            // The Handler is bound to the main looper so that work posted from the background
            // thread runs on the UI thread, where views may be touched.
            Executors.newSingleThreadExecutor().execute(new MoviesLoader(this, cleanUsername, cleanPassword, categoryId, new Handler(Looper.getMainLooper())));
        }
    }
}
