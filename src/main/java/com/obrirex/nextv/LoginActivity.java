/*
 * Gates entry to the dashboard with a login form. If a username and password are both stored and a
 * network is connected, it opens DashboardActivity and finishes without inflating its own layout.
 * Otherwise it builds the form, colors it from the admin preferences, adds a focus highlight to
 * each control, animates the form in unless rocket mode is on, and hands the checkbox, button and
 * link cards to listener objects that receive this activity. The login button starts disabled, and
 * nothing in this method enables it.
 */
package com.obrirex.nextv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.datepicker.ScreenClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ClickAction;
import app.ui.UrlClickListener;
import app.ui.FocusFrameListener;
import app.ui.SettingToggleListener;

public class LoginActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after the layout is set, so they stay null on the auto-login path.
     */
    public EditText usernameField, passwordField;
    public CardView loginButtonCard, whatsappCard, instagramCard, offlineDownloadsCard;
    public TextView loginButtonText, logoText;
    public CheckBox termsCheckbox;
    public LinearLayout loginFormContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status and navigation bars in sticky immersive mode, so a swipe reveals them
        // only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        SharedPreferences userPrefs = getSharedPreferences("NextvPrefs", MODE_PRIVATE);
        String savedUsername = userPrefs.getString("username", "");
        String savedPassword = userPrefs.getString("password", "");
        // Auto-login needs both stored values to be non-empty and an active connection; with no
        // network the form is shown even when credentials exist.
        if (!savedUsername.isEmpty() && !savedPassword.isEmpty()) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both a null ConnectivityManager and a null active network lead to isConnected being
            // false.
            NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
            boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
            if (isConnected) {
                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                // finish removes this screen from the back stack, so back from the dashboard does
                // not return here; the return skips the setup below, which needs the layout.
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_login);

        SharedPreferences adminPrefs = getSharedPreferences("AdminSettings", MODE_PRIVATE);
        String appColor = adminPrefs.getString("app_color", "#E50914");
        String whatsappLink = adminPrefs.getString("whatsapp", "https://wa.me/");
        String instaLink = adminPrefs.getString("instagram", "https://instagram.com/");

        usernameField = findViewById(R.id.usernameInput);
        passwordField = findViewById(R.id.passwordInput);
        loginButtonCard = findViewById(R.id.loginButtonCard);
        loginButtonText = findViewById(R.id.loginButtonText);
        termsCheckbox = findViewById(R.id.termsCheckbox);
        loginFormContainer = findViewById(R.id.loginFormContainer);
        whatsappCard = findViewById(R.id.btnWhatsapp);
        instagramCard = findViewById(R.id.btnInstagram);
        offlineDownloadsCard = findViewById(R.id.btnOfflineDownloads);
        logoText = findViewById(R.id.loginLogo);

        // If appColor fails to parse, the exception skips the checkbox line, so the logo gets the
        // default color and the checkbox keeps its own tint.
        try {
            logoText.setTextColor(Color.parseColor(appColor));
            termsCheckbox.setButtonTintList(android.content.res.ColorStateList.valueOf(Color.parseColor(appColor)));
        } catch (Exception e) {
            logoText.setTextColor(Color.parseColor("#E50914"));
        }

        // Views absent from the layout come back null, hence the null check in the loop below.
        View[] focusableViews = {
                usernameField, passwordField, termsCheckbox,
                loginButtonCard, offlineDownloadsCard, whatsappCard, instagramCard
        };

        int highlightColor = Color.parseColor("#E50914");
        // Parsed again here because the value parsed in the try block above is not kept.
        try { highlightColor = Color.parseColor(appColor); } catch (Exception e) {}

        for (View v : focusableViews) {
            if (v != null) {
                v.setOnFocusChangeListener(new FocusFrameListener(highlightColor, 0));
            }
        }

        boolean isRocketMode = userPrefs.getBoolean("rocket_mode", false);

        // Without rocket mode the form starts 150 px lower and fully transparent, then slides up
        // and fades in over 1.2 s after a 0.4 s delay; rocket mode shows it in place at once.
        if (!isRocketMode) {
            loginFormContainer.setTranslationY(150f);
            loginFormContainer.setAlpha(0f);
            loginFormContainer.animate().translationY(0).alpha(1f).setDuration(1200).setStartDelay(400).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            loginFormContainer.setAlpha(1f);
            loginFormContainer.setTranslationY(0f);
        }

        loginButtonCard.setEnabled(false);

        termsCheckbox.setOnCheckedChangeListener(new SettingToggleListener(this, appColor, 8));
        // A disabled view does not deliver clicks, so this listener only runs once the button has
        // been enabled.
        loginButtonCard.setOnClickListener(new ClickAction(this, userPrefs, appColor));
        offlineDownloadsCard.setOnClickListener(new ScreenClickListener(this, 1));
        // Both link cards share one listener class, told apart by the last argument.
        whatsappCard.setOnClickListener(new UrlClickListener(this, whatsappLink, 0));
        instagramCard.setOnClickListener(new UrlClickListener(this, instaLink, 1));
    }
}
