/*
 * In mode 0, fetches remote settings over HTTP for the splash screen; any other mode just calls
 * openNextScreen. On success the response body is parsed as JSON, saved through saveAppSettings,
 * and a task carrying the parsed object is posted to the main looper. A non-200 status or any
 * exception, including a parse error, calls scheduleNavigation instead, so every failure path ends
 * there.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.obrirex.nextv.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ConfigFetcher implements Runnable {
    public final int mode; public final SplashActivity activity;
    public ConfigFetcher(SplashActivity activity, int mode) { this.mode=mode; this.activity=activity; }

    @Override public final void run() {
        switch (mode) {
            case 0:
                // download the remote settings; on any failure fall back to the normal navigation
                SplashActivity activity = this.activity;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://203.0.113.10/app/api.php").openConnection();
                    // Five-second connect and read timeouts limit how long an unresponsive server
                    // can hold the splash before the exception path takes over.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        activity.scheduleNavigation(); return;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) response.append(line);
                    reader.close();
                    final JSONObject settings = new JSONObject(response.toString());
                    activity.saveAppSettings(settings);
                    // The task is posted to the main looper because this code runs off the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new androidx.activity.DataTask(activity, settings, 9));
                } catch (Exception e) { activity.scheduleNavigation(); }
                break;
            default:
                this.activity.openNextScreen();
                break;
        }
    }
}
