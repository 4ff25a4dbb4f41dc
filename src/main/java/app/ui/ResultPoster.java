/*
 * Delivers a result as a Runnable whose behaviour depends on mode. Mode 0 finishes a login that
 * LoginRequest posted to the main looper. On success it stores the credentials in preferences,
 * opens DashboardActivity and finishes the login screen. On failure it resets the login button and
 * shows the message. The other modes unpack the stored objects, including a Pair of an Integer and
 * an id in mode 1, and forward them with the error and the success flag.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Pair;
import android.widget.Toast;

import com.obrirex.nextv.DashboardActivity;
import com.obrirex.nextv.LoginActivity;

import java.io.IOException;
import java.io.Serializable;

/**
 * A small Runnable carrying a few parameters. Its {@code run} does one of three
 * different things depending on what the instance was created to do.
 */
public final class ResultPoster implements Runnable {
    /**
     * until holds the IOException in the seven-argument form and the message String in the login
     * form.
     */
    public final int mode; public final Object owner; public final Object primary; public final Object secondary; public final Object extra; public final Serializable until; public final boolean success;

    /**
     * The Serializable cast cannot fail, because every Throwable is Serializable and a null value
     * passes unchanged.
     */
    public ResultPoster(Object owner, Object primary, s3.p_2 secondary, a4.g_2 extra, IOException error, boolean success, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.until = (Serializable) error;
        this.success = success;
    }

    public ResultPoster(LoginActivity loginActivity, boolean success, SharedPreferences sharedPreferences, String username, String password, String message) {
        mode = 0;
        this.owner = loginActivity;
        this.success = success;
        this.primary = sharedPreferences;
        this.secondary = username;
        this.extra = password;
        this.until = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String message = (String) until;
                LoginActivity loginActivity = (LoginActivity) this.owner;
                if (success) {
                    SharedPreferences sharedPreferences = (SharedPreferences) primary;
                    // apply queues the write without blocking the UI thread.
                    sharedPreferences.edit().putString("username", (String) secondary).putString("password", (String) extra).apply();
                    Toast.makeText(loginActivity, "تم تسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                    loginActivity.startActivity(new Intent(loginActivity, DashboardActivity.class));
                    // Finishing removes the login screen from the back stack, so pressing Back on
                    // the dashboard does not return to it.
                    loginActivity.finish();
                } else {
                    // On failure the label is restored and the button card enabled, so the user
                    // can try again.
                    loginActivity.loginButtonText.setText("تسجيل الدخول");
                    loginActivity.loginButtonCard.setEnabled(true);
                    Toast.makeText(loginActivity, message, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                Pair pair = (Pair) this.primary;
                ((q2.d)((p2.r1_2) ((p2.k_2) this.owner).k).i).f((Integer) pair.first, (s3.y_2) pair.second, (s3.p_2) this.secondary, (a4.g_2) this.extra, (IOException) until, this.success);
                break;
            default:
                d3.o_2 event = (d3.o_2) this.owner;
                ((s3.c0_2) primary).f(event.j, (s3.y_2) event.k, (s3.p_2) this.secondary, (a4.g_2) this.extra, (IOException) until, this.success);

        }
    }
}
