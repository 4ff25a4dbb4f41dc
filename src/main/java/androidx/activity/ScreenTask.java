/*
 * Runs one of two jobs chosen by mode on the object it was given. Mode 11 runs on the main thread:
 * it swaps a movie grid's loading spinner for the grid and redraws the grid's adapter. Any other
 * mode is the worker-thread job: it asks the panel for the account's data using the Settings
 * fragment's credentials, then posts the formatted expiry date back to the main looper inside a
 * DataTask.
 */
package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.SettingsFragment;

import com.obrirex.nextv.MoviesListActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/** Merged runnable: 11 a movie list has loaded, 12 fetch the account's expiry date for Settings. */
public final class ScreenTask implements Runnable {
    /**
     * A MoviesListActivity for mode 11, a SettingsFragment for any other mode.
     */
    public final Object target;
    public final int mode;

    public ScreenTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 11: {
                MoviesListActivity activity = (MoviesListActivity) target;
                activity.loadingProgressBar.setVisibility(View.GONE);
                activity.moviesGridView.setVisibility(View.VISIBLE);
                activity.moviesAdapter.notifyDataSetChanged();
                break;
            }
            default: { // 12, on a worker thread
                SettingsFragment fragment = (SettingsFragment) target;
                try {
                    // Credentials are URL-encoded so characters such as & or = in them don't break
                    // the query string.
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://iptv-server.example:8080/player_api.php?username="
                            + URLEncoder.encode(fragment.username, "UTF-8") + "&password=" + URLEncoder.encode(fragment.password, "UTF-8")).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any non-200 reply ends the job silently, and the Settings screen then shows
                    // no date.
                    if (conn.getResponseCode() != 200) return;
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    for (String line; (line = in.readLine()) != null; ) sb.append(line);
                    in.close();
                    String expDate = new JSONObject(sb.toString()).getJSONObject("user_info").getString("exp_date");
                    // exp_date is read as Unix seconds and multiplied by 1000 for Date's
                    // milliseconds, so 86400 becomes 86400000. A missing or non-numeric value
                    // throws and is caught below.
                    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(Long.parseLong(expDate) * 1000));
                    // Views may only be touched on the main thread, so the date goes through a
                    // main-looper Handler instead of being applied here.
                    new Handler(Looper.getMainLooper()).post(new DataTask(fragment, date, 8));
                } catch (Exception ignored) {
                    // no date shown when the panel can't be reached or the account has none
                }
                break;
            }
        }
    }
}
