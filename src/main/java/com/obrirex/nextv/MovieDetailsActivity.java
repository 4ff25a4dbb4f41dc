/*
 * Shows one movie's title and cover, taken from the launching intent, and passes its id to the
 * play button's listener. Glide loads the same cover address into both the poster and the backdrop
 * views.
 */
package com.obrirex.nextv;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ClickAction;

public class MovieDetailsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        ImageView backdrop = findViewById(R.id.movieDetailsBackdrop);
        ImageView poster = findViewById(R.id.movieDetailsPoster);
        TextView title = findViewById(R.id.movieDetailsTitle);
        Button btnPlay = findViewById(R.id.btnPlayNow);

        // Extras are not checked: a missing name leaves the title empty, and a missing id is
        // passed to the listener as null.
        String movieName = getIntent().getStringExtra("movie_name");
        String movieId = getIntent().getStringExtra("movie_id");
        String movieCover = getIntent().getStringExtra("movie_poster");

        title.setText(movieName);
        Glide.with(this).load(movieCover).into(poster);
        Glide.with(this).load(movieCover).into(backdrop);

        btnPlay.setOnClickListener(new ClickAction(this, movieId, 5));
    }
}
