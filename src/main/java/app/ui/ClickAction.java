/*
 * Handles clicks for many screens in one listener, where the mode chosen at construction decides
 * how target and extra are cast and what onClick does. Modes 1, 2, 3 and 5 start PlayerActivity.
 * Mode 0 applies a category pick to the live, movies or series fragment and starts a background
 * load. Mode 4 checks login input and starts a LoginRequest, mode 6 switches season, mode 7 opens
 * a link externally, and any other mode toggles cinema mode on TvMainActivity. Between clicks, the
 * only state kept is the static timestamp that mode 3 uses.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import binders.MovieItemBinder;
import b5.Action;

import com.obrirex.nextv.LoginActivity;
import com.obrirex.nextv.MovieDetailsActivity;
import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.SplashActivity;
import com.obrirex.nextv.TvMainActivity;

import java.util.concurrent.Executors;

//The class gathers multiple inner click/listener lambdas into a single dispatcher driven by a mode integer; behaviour depends on which mode is selected.
public final class ClickAction implements View.OnClickListener {
    /**
     * The types of target and extra depend on mode. A pair that does not match its mode compiles
     * but throws ClassCastException on the first click.
     */
    public final Object target;
    public final Object extra;
    public final int mode;

    public ClickAction(Object target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    public ClickAction(LoginActivity activity, SharedPreferences prefs, String unused) {
        this.mode = 4;
        this.target = activity;
        this.extra = prefs;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 3: {
                Context ctx = (Context) this.target;
                LiveChannel item = (LiveChannel) this.extra;
                // Debounces through HomeRowAdapter.lastLoadStamp, which is static and so shared by
                // every mode-3 listener. After a launch at 1000 ms, a click at 1300 ms (gap 300)
                // is dropped and one at 1600 ms (gap 600) launches. This branch updates the stamp
                // only when it launches, so dropped clicks do not extend the wait.
                if (System.currentTimeMillis() - HomeRowAdapter.lastLoadStamp >= 500) {
                    HomeRowAdapter.lastLoadStamp = System.currentTimeMillis();
                    Intent intent = new Intent(ctx, PlayerActivity.class);
                    intent.putExtra("STREAM_ID", item.streamId);
                    intent.putExtra("STREAM_NAME", item.name);
                    intent.putExtra("STREAM_TYPE", "live");
                    intent.putExtra("CATEGORY_ID", item.categoryId);
                    intent.putExtra("STREAM_ICON", item.icon);
                    // If a PlayerActivity is already in the task, the activities above it are
                    // cleared and, being single-top, it receives the new intent instead of a
                    // second player being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(intent);
                }
                break;
            } case 1: {
                // Here the stream type comes from the record itself, while mode 3 fixes it to live
                // and mode 2 to movie. adapter.host must be a Context.
                MediaAdapter adapter = (MediaAdapter) this.target;
                StreamRecord record = (StreamRecord) this.extra;
                Context ctx = (Context) adapter.host;
                Intent intent = new Intent(ctx, PlayerActivity.class);
                intent.putExtra("STREAM_ID", record.streamId);
                intent.putExtra("STREAM_NAME", record.streamName);
                intent.putExtra("STREAM_TYPE", record.type);
                intent.putExtra("STREAM_ICON", record.streamIcon);
                intent.putExtra("CATEGORY_ID", record.categoryId);
                ctx.startActivity(intent);
                break;
            } case 2: {
                MovieItemBinder binder = (MovieItemBinder) this.target;
                MediaItem media = (MediaItem) this.extra;
                // The binder's target must be a MoviesFragment. Launching through the fragment
                // requires it to be attached, and a detached fragment throws
                // IllegalStateException.
                Fragment fragment = (MoviesFragment) binder.target;
                Intent intent = new Intent(fragment.getContext(), PlayerActivity.class);
                intent.putExtra("STREAM_ID", media.id);
                intent.putExtra("STREAM_NAME", media.name);
                intent.putExtra("STREAM_TYPE", "movie");
                intent.putExtra("STREAM_ICON", media.icon);
                fragment.startActivity(intent);
                break;
            } case 0: {
                // Applies a category chosen in a picker. host.mode 4 targets LiveFragment, 5
                // targets MoviesFragment and every other value targets SeriesFragment, and each
                // branch repeats the same steps on that fragment's own fields.
                MediaAdapter adapter = (MediaAdapter) this.target;
                TextItem item = (TextItem) this.extra;
                Action host = (Action) adapter.host;
                switch (host.mode) {
                    case 4: {
                        final LiveFragment live = (LiveFragment) host.target;
                        // The dialog is dismissed before the lifecycle check so it closes even
                        // when the fragment is gone. Once the fragment is flagged destroyed or
                        // paused, or is detached, nothing else is touched.
                        live.loadingDialog.dismiss();
                        if (live.destroyed || live.getContext() == null) {
                            return;
                        }
                        // An empty id means the all-items entry: the title is reset, a
                        // single-column list is restored and the full adapter is reattached
                        // without a new load. Any other id switches to a three-column grid over
                        // the search adapter, empties its results and shows the progress bar
                        // before the background DataTask fills them. The DataTask code is 3 here,
                        // 4 for movies and 7 for series.
                        if (item.id.isEmpty()) {
                            live.titleView.setText("البث المباشر \ud83d\udce1");
                            live.moviesList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(live.moviesList.getContext()));
                            live.moviesList.setAdapter(live.mainAdapter);
                        } else {
                            live.titleView.setText(item.name);
                            live.moviesList.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(live.moviesList.getContext(), 3));
                            live.moviesList.setAdapter(live.searchAdapter);
                            live.progressBar.setVisibility(View.VISIBLE);
                            live.searchResults.clear();
                            live.searchAdapter.notifyDataSetChanged();
                            Executors.newSingleThreadExecutor().execute(new androidx.activity.DataTask(live, item, 3));
                        }
                        break;
                    } case 5: {
                        final MoviesFragment movies = (MoviesFragment) host.target;
                        movies.dialog.dismiss();
                        if (movies.paused || movies.getContext() == null) {
                            return;
                        }
                        if (item.id.isEmpty()) {
                            movies.titleText.setText("جميع الأفلام ✨");
                            movies.moviesRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(movies.moviesRecycler.getContext()));
                            movies.moviesRecycler.setAdapter(movies.moviesAdapter);
                        } else {
                            movies.titleText.setText(item.name);
                            movies.moviesRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(movies.moviesRecycler.getContext(), 3));
                            movies.moviesRecycler.setAdapter(movies.searchAdapter);
                            movies.loadingBar.setVisibility(View.VISIBLE);
                            movies.searchResults.clear();
                            movies.searchAdapter.notifyDataSetChanged();
                            Executors.newSingleThreadExecutor().execute(new androidx.activity.DataTask(movies, item, 4));
                        }
                        break;
                    } default:
                        final SeriesFragment series = (SeriesFragment) host.target;
                        series.categoryDialog.dismiss();
                        if (series.paused || series.getContext() == null) {
                            return;
                        }
                        if (item.id.isEmpty()) {
                            series.mainTitle.setText("جميع المسلسلات ✨");
                            series.moviesRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(series.moviesRecycler.getContext()));
                            series.moviesRecycler.setAdapter(series.adapter);
                        } else {
                            series.mainTitle.setText(item.name);
                            series.moviesRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(series.moviesRecycler.getContext(), 3));
                            // In the series branch, filtered results go to favoritesAdapter and
                            // favoriteItems rather than to a search list.
                            series.moviesRecycler.setAdapter(series.favoritesAdapter);
                            series.loadingBar.setVisibility(View.VISIBLE);
                            series.favoriteItems.clear();
                            series.favoritesAdapter.notifyDataSetChanged();
                            Executors.newSingleThreadExecutor().execute(new androidx.activity.DataTask(series, item, 7));
                        }
                        break;
                }
                break;
            } case 5: {
                MovieDetailsActivity details = (MovieDetailsActivity) this.target;
                String movieId = (String) this.extra;
                // Credentials are read from the shared preferences on every click, and missing
                // values become empty strings. They are URI-encoded so characters such as / or &
                // cannot split the path.
                SharedPreferences prefs = details.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                String username = prefs.getString("username", "");
                String password = prefs.getString("password", "");
                // The helper receives the prefilled builder, the movie id and an .mp4 suffix. Its
                // result goes to the player as video_url instead of the stream extras used by the
                // other modes.
                String url = androidx.fragment.app.t0_2.j(new StringBuilder("http://media-server.example:8080/movie/")
                        .append(Uri.encode(username)).append("/").append(Uri.encode(password)).append("/"), movieId, ".mp4");
                Intent intent = new Intent(details, PlayerActivity.class);
                intent.putExtra("video_url", url);
                details.startActivity(intent);
                break;
            } case 4: {
                LoginActivity login = (LoginActivity) this.target;
                SharedPreferences prefs = (SharedPreferences) this.extra;
                // If the terms box is unchecked, the click does nothing and shows no message.
                if (login.termsCheckbox.isChecked()) {
                    String username = login.usernameField.getText().toString().trim();
                    String password = login.passwordField.getText().toString().trim();
                    if (username.isEmpty() || password.isEmpty()) {
                        Toast.makeText(login, "يرجى كتابة اسم المستخدم وكلمة المرور", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The login card is disabled and its label changed before the request starts,
                    // so further taps cannot start a second LoginRequest while this one runs.
                    login.loginButtonText.setText("جاري التحميل...");
                    login.loginButtonCard.setEnabled(false);
                    Executors.newSingleThreadExecutor().execute(new LoginRequest(login, username, password, prefs, 0));
                }
                break;
            } case 6: {
                ContentAdapter adapter = (ContentAdapter) this.target;
                String season = (String) this.extra;
                PlayerActivity activity = (PlayerActivity) adapter.owner;
                // selectedSeason is set before notifyDataSetChanged so the rebound season rows see
                // the new choice. showEpisodes is then called with the same key.
                activity.selectedSeason = season;
                adapter.notifyDataSetChanged();
                activity.showEpisodes(season);
                break;
            } case 7: {
                SplashActivity splash = (SplashActivity) this.target;
                String url = (String) this.extra;
                try {
                    splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // ignored when no app can open the link
                }
                break;
            } default: {
                // Fallback for any mode outside 0 to 7, where extra must be a Button. Each click
                // flips cinemaMode: when on, the sidebar and content root turn opaque black, when
                // off they return to their dark defaults, and the button label is rewritten to
                // match.
                final TvMainActivity tv = (TvMainActivity) this.target;
                TextView button = (Button) this.extra;
                tv.cinemaMode = !tv.cinemaMode;
                int bgColor = tv.cinemaMode ? Color.parseColor("#000000") : Color.parseColor("#05020A");
                tv.sidebar.setBackgroundColor(Color.parseColor(tv.cinemaMode ? "#000000" : "#E608030F"));
                tv.findViewById(android.R.id.content).setBackgroundColor(bgColor);
                button.setText("🍿 وضع السينما: " + (tv.cinemaMode ? "مفعل" : "مغلق"));
                break;
            }
        }
    }
}
