/*
 * Handles clicks in five modes and casts owner, first and second to whatever the mode needs. Mode
 * 1 plays a local file. Mode 4 filters the TV screen by a category and closes its dialog. Every
 * other mode closes a tab's search bar and puts the tab's full category list back.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.TvMainActivity;

import java.io.File;

/**
 * Modes 0, 2 and 3 close the search bar of the Live, Movies and Series tab and show the tab's
 * category rows again; 1 plays a downloaded file; 4 shows one category on the TV screen.
 */
public final class FileClickListener implements View.OnClickListener {
    /**
     * A MediaAdapter in mode 1, a TvMainActivity in mode 4, and the Live, Movies or Series
     * fragment in the other modes.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int mode;

    public FileClickListener(Object owner, Object first, Object second, int mode) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 1: {
                // The adapter's host must be a Context, because it is used to start the player
                // activity.
                Context context = (Context) ((MediaAdapter) this.owner).host;
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("video_url", Uri.fromFile((File) this.first).toString());
                intent.putExtra("STREAM_NAME", (String) this.second);
                context.startActivity(intent);
                return;
            }
            // Passes an empty search text with the category's id, then dismisses the dialog held
            // in second.
            case 4: {
                ((TvMainActivity) this.owner).filterItems("", ((Category) this.first).id);
                ((Dialog) this.second).dismiss();
                return;
            }
            default: {
                View bar = (View) this.first;
                EditText input = (EditText) this.second;
                bar.setVisibility(View.GONE);
                // Clearing the text also fires the input's TextWatchers, such as the SearchWatcher
                // that LiveFragment attaches.
                input.setText("");
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the system returns an InputMethodManager.
                if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                if (this.mode == 0) {
                    LiveFragment live = (LiveFragment) this.owner;
                    live.titleView.setText("البث المباشر \ud83d\udce1");
                    // A fresh LinearLayoutManager replaces the three-column grid that the
                    // favourites list may have set, and the main adapter comes back.
                    live.moviesList.setLayoutManager(new LinearLayoutManager(live.moviesList.getContext()));
                    live.moviesList.setAdapter(live.mainAdapter);
                } else if (this.mode == 2) {
                    MoviesFragment movies = (MoviesFragment) this.owner;
                    movies.titleText.setText("جميع الأفلام ✨");
                    movies.moviesRecycler.setLayoutManager(new LinearLayoutManager(movies.moviesRecycler.getContext()));
                    movies.moviesRecycler.setAdapter(movies.moviesAdapter);
                } else {
                    // Any mode other than 0, 1, 2 and 4 lands here and casts the owner to
                    // SeriesFragment.
                    SeriesFragment series = (SeriesFragment) this.owner;
                    series.mainTitle.setText("جميع المسلسلات ✨");
                    series.moviesRecycler.setLayoutManager(new LinearLayoutManager(series.moviesRecycler.getContext()));
                    series.moviesRecycler.setAdapter(series.adapter);
                }
            }
        }
    }
}
