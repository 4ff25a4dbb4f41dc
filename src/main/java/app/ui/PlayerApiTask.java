/*
 * Runs off the main thread for PlayerActivity in one of two modes. Mode 0 builds a player_api
 * request from the activity's credentials, the given action and, when usable, its category id. It
 * reads the whole response as a JSON array and posts it back to the main looper inside a DataTask
 * with code 6. Any other mode calls loadCachedSeries with the same string.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.DataTask;

import com.obrirex.nextv.PlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public final class PlayerApiTask implements Runnable {
    public final int mode;
    public final String action;
    public final PlayerActivity activity;

    public PlayerApiTask(PlayerActivity playerActivity, String action, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String url;
        switch (this.mode) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                String apiAction = this.action;
                try {
                    String baseUrl = "http://iptv.example:8080/player_api.php?username=" + Uri.encode(playerActivity.username) + "&password=" + Uri.encode(playerActivity.password) + "&action=" + apiAction;
                    // A null, blank or literal "null" category id leaves out the category_id
                    // parameter, so the request is not narrowed to one category.
                    if (playerActivity.categoryId != null && !playerActivity.categoryId.trim().isEmpty() && !playerActivity.categoryId.equals("null")) {
                        url = baseUrl + "&category_id=" + playerActivity.categoryId;
                    } else {
                        url = baseUrl;
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // The connect and read phases each give up after 10 seconds, which throws into
                    // the catch below.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    // Lines are joined without separators; JSON stays intact because line breaks
                    // are only whitespace between its tokens.
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            bufferedReader.close();
                            JSONArray array = new JSONArray(sb.toString());
                            new Handler(Looper.getMainLooper()).post(new DataTask(playerActivity, array, 6));
                            return;
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                this.activity.loadCachedSeries(this.action);
                return;
        }
    }
}
