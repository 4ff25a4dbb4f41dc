/*
 * Checks a login in the background and reports the outcome, and also has one separate forwarding
 * case. Mode 0 URL-encodes the username and password as UTF-8, sends them as query parameters to a
 * player API, and reads the JSON reply. Success is decided from user_info.auth. It then posts a
 * ResultPoster carrying the outcome and a message to the main looper. Any other mode casts the
 * stored objects and passes them to a single r call.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.obrirex.nextv.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * A small Runnable carrying a few parameters. Its {@code run} does one of two
 * different things depending on what the instance was created to do.
 */
public final class LoginRequest implements Runnable {
    /**
     * These are untyped slots whose meaning depends on mode. In mode 0, owner is the
     * LoginActivity, primary and secondary are the credentials, and extra is the preferences.
     */
    public final int mode; public final Object owner; public final Object primary; public final Object secondary; public final Object extra;

    public LoginRequest(Object owner, Object primary, Object secondary, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.owner;
                String username = (String) this.primary;
                String password = (String) this.secondary;
                SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
                // message starts as the connection-error text and flag starts false. A non-200
                // status, a timeout or a parse exception therefore ends in a failure result with
                // that text.
                String message = "خطأ في الاتصال بالسيرفر";
                boolean flag = false;
                try {
                    // String.valueOf turns a null credential into the text "null" before encoding,
                    // instead of throwing.
                    URL authUrl = new URL("http://iptv-server.example:8080/player_api.php?username="
                            + URLEncoder.encode(String.valueOf(username), "UTF-8")
                            + "&password=" + URLEncoder.encode(String.valueOf(password), "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) authUrl.openConnection();
                    // The 10 second connect and read timeouts limit how long a login can hang
                    // before the failure path runs.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == 200) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        StringBuilder json = new StringBuilder();
                        while ((line = in.readLine()) != null) json.append(line);
                        in.close();
                        JSONObject root = new JSONObject(json.toString());
                        // A reply with no user_info, or with auth other than 1, keeps flag false
                        // but switches to a credentials error text. A missing auth field throws
                        // instead, which keeps the connection message.
                        if (root.has("user_info")) {
                            JSONObject userInfo = root.getJSONObject("user_info");
                            if (userInfo.getInt("auth") == 1) {
                                flag = true;
                            } else {
                                message = "بيانات الدخول غير صحيحة أو الاشتراك منتهي";
                            }
                        } else {
                            message = "بيانات الدخول غير صحيحة";
                        }
                    }
                } catch (Exception unused) {}
                // Posted to the main looper because ResultPoster touches views and starts an
                // activity, and Android requires both on the UI thread.
                new Handler(Looper.getMainLooper()).post(new ResultPoster(loginActivity, flag, sharedPreferences, username, password, message));
                return;
            default:
                d3.o_2 source = (d3.o_2) this.owner;
                s3.y_2 periodId = (s3.y_2) this.secondary;
                a4.g_2 loadData = (a4.g_2) this.extra;
                ((s3.c0_2) this.primary).r(source.j, periodId, loadData);
                return;
        }
    }
}
