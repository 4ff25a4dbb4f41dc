package com.obrirex.nextv;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.ClickAction;
import app.ui.ConfigFetcher;
import app.ui.ExitDialogListener;
import app.ui.LinkOpener;
import app.ui.SplashTimer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;

import org.json.JSONObject;

/** The launcher: reads the remote config, then shows maintenance/update/ad or goes on to the next screen. */
public class SplashActivity extends AppCompatActivity {

    /** Set once the next screen is opened, so that nothing opens it twice. */
    public volatile boolean finished;
    public View adContainer;
    public ImageView adImage;
    public CardView skipAdButton;
    public TextView skipAdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.adContainer);
        adImage = findViewById(R.id.adImage);
        skipAdButton = findViewById(R.id.skipAdButton);
        skipAdText = findViewById(R.id.skipAdText);
        new Thread(new ConfigFetcher(this, 0)).start();
    }

    /** Stores the config's "app_settings" (colour, contact links, marquee, home categories...) as the other screens read them. */
    public void saveAppSettings(JSONObject config) {
        JSONObject settings = config.optJSONObject("app_settings");
        if (settings == null) return;
        SharedPreferences.Editor editor = getSharedPreferences("AdminSettings", MODE_PRIVATE).edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = settings.opt(key);
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /** Maintenance (isUpdate false): the button closes the app. Update: the button opens url and closes. */
    public void showUpdateDialog(String title, String message, boolean isUpdate, String url) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(isUpdate ? "تحديث الآن" : "خروج", isUpdate ? new LinkOpener(this, url) : new ExitDialogListener(this, 0))
                .show();
    }

    /** Shows the ad image (a click opens link); skip is enabled once the countdown of seconds ends. */
    public void showAd(int seconds, String image, String link) {
        adContainer.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this).load(image).into(adImage);
        adImage.setOnClickListener(new ClickAction(this, link, 7));
        skipAdButton.setEnabled(false);
        skipAdText.setText("تخطي " + seconds);
        new SplashTimer(this, seconds * 1000L).start();
    }

    /** Opens the next screen after a short delay; may be called from any thread. */
    public void scheduleNavigation() {
        new Handler(Looper.getMainLooper()).postDelayed(new ConfigFetcher(this, 1), 1500);
    }

    /** TV mode → TvMainActivity, saved credentials → DashboardActivity, else LoginActivity. */
    public void openNextScreen() {
        if (finished) return;
        finished = true;
        SharedPreferences prefs = getSharedPreferences("NextvPrefs", MODE_PRIVATE);
        Class<?> next = LoginActivity.class;
        if (getSharedPreferences("AppSettings", MODE_PRIVATE).getBoolean("is_tv_mode_active", false)) next = TvMainActivity.class;
        else if (!prefs.getString("username", "").isEmpty() && !prefs.getString("password", "").isEmpty()) next = DashboardActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
