/*
 * Fetches one VOD category from player_api and replaces the activity's moviesList with the
 * results. It then posts a ScreenTask to the given handler whether or not the fetch succeeded. The
 * constructor only stores its inputs; run does blocking network I/O, so it belongs on a background
 * thread, and control returns through the handler.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;

import com.obrirex.nextv.MoviesListActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoviesLoader implements Runnable {
    public final MoviesListActivity activity; /* MoviesListActivity */
    public final String username;
    public final String password;
    public final String categoryId;
    public final Handler handler;

    public MoviesLoader(MoviesListActivity activity, String username, String password, String categoryId, Handler handler) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.categoryId = categoryId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        MoviesListActivity activity = this.activity;
        String username = this.username;
        String password = this.password;
        String categoryId = this.categoryId;
        try {
            // Credentials are encoded with Uri.encode, while the category id is appended as given.
            String url = "http://panel.example:8080/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_streams&category_id=" + categoryId;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each wait up to 15 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 leaves the list untouched; the connection is still closed.
            if (connection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                bufferedReader.close();
                JSONArray array = new JSONArray(sb.toString());
                // The list is cleared only after the body parses as an array, so a failed request
                // keeps the earlier contents. An item missing stream_id or name throws partway
                // through and leaves the list partly filled.
                activity.moviesList.clear();
                for (int i2 = 0; i2 < array.length(); i2++) {
                    JSONObject item = array.getJSONObject(i2);
                    String streamId = item.getString("stream_id");
                    String name = item.getString("name");
                    // The icon is optional and defaults to "".
                    String icon = item.optString("stream_icon", "");
                    activity.moviesList.add(new MediaItem(streamId, name, icon, categoryId));
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted in every outcome, so the activity gets its mode-11 follow-up after success and
        // after failure alike.
        androidx.activity.ScreenTask task = new androidx.activity.ScreenTask(activity, 11);
        this.handler.post(task);
    }
}
