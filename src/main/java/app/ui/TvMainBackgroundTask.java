/*
 * Runs one of four jobs for TvMainActivity, chosen by the action code. Action 0 fetches the
 * account details from player_api with the stored credentials and posts the formatted expiry date
 * to the main looper in a DataTask with code 10. Action 1 clears Glide's disk cache, action 2
 * clears initialFlag, and any other action hides playerOverlay unless pendingFlag is set.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.DataTask;

import com.bumptech.glide.Glide;
import com.obrirex.nextv.TvMainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import util.ThreadUtil;

public final class TvMainBackgroundTask implements Runnable {
    public final int action;
    public final TvMainActivity activity;

    public TvMainBackgroundTask(TvMainActivity tvMainActivity, int i) {
        this.action = i;
        this.activity = tvMainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                TvMainActivity tvMainActivity = this.activity;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://iptv.example:8080/player_api.php?username=" + Uri.encode(tvMainActivity.username) + "&password=" + Uri.encode(tvMainActivity.password)).openConnection();
                    // Only a read timeout is set, and any status other than 200 ends the task
                    // without posting anything.
                    httpURLConnection.setReadTimeout(15000);
                    if (httpURLConnection.getResponseCode() == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine != null) {
                                sb.append(readLine);
                            } else {
                                bufferedReader.close();
                                JSONObject json = new JSONObject(sb.toString());
                                if (json.has("user_info")) {
                                    // exp_date holds seconds as a string, which are multiplied by
                                    // 1000 for the millisecond Date constructor and formatted as
                                    // yyyy/MM/dd with English digits. A non-numeric value throws
                                    // into the catch and nothing is posted. A response without
                                    // user_info posts nothing either.
                                    String expDate = json.getJSONObject("user_info").getString("exp_date");
                                    String format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(Long.parseLong(expDate) * 1000));
                                    new Handler(Looper.getMainLooper()).post(new DataTask(tvMainActivity, format, 10));
                                    return;
                                }
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case 1:
                TvMainActivity tvMainActivity2 = this.activity;
                // Clears Glide's disk cache; must not run on the main thread
                Glide glide = Glide.get(tvMainActivity2);
                char[] chars = ThreadUtil.CHARS;
                // The looper comparison is the guard. Run from DialogClickListener's new Thread,
                // it passes; run on the UI thread, it throws instead of clearing.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    glide.i.f.a().clear();
                    return;
                }
                throw new IllegalArgumentException("You must call this method on a background thread");
            case 2:
                this.activity.initialFlag = false;
                return;
            default:
                // While pendingFlag is set, the overlay stays visible.
                if (!this.activity.pendingFlag) {
                    this.activity.playerOverlay.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
