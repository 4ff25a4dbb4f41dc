/*
 * Hosts the main screen behind a bottom navigation bar, themed from two preference stores.
 * onCreate reads night mode and rocket mode from the user preferences and the accent color from
 * the admin preferences, then wires the bar. onBackPressed uses the bar's current selection and a
 * short-lived flag to choose between going back to the home tab and finishing.
 */
package com.obrirex.nextv;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.ui.DashboardCallback;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Set by the first back press on the home tab and cleared by a delayed task two seconds later;
     * a second press while it is still true finishes the screen.
     */
    public boolean backPressedOnce = false;

    @Override
    public final void onBackPressed() {
        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // Back from any other tab only switches to home, so leaving always goes through the home
        // tab; the flag is not touched in this case.
        if (bottomNav != null && bottomNav.getSelectedItemId() != R.id.nav_home) {
            bottomNav.setSelectedItemId(R.id.nav_home);
            return;
        }
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "اضغط رجوع مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
        // The reset is posted to the main looper, the same thread that reads the flag, so no
        // synchronization is needed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences("NextvPrefs", MODE_PRIVATE);
        // Dark mode defaults to true, so with no stored choice the screen starts in night mode.
        boolean isNightMode = prefs.getBoolean("dark_mode", true);
        boolean isRocketMode = prefs.getBoolean("rocket_mode", false);
        // 2 = night mode on, 1 = night mode off
        AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);

        SharedPreferences adminPrefs = getSharedPreferences("AdminSettings", MODE_PRIVATE);
        String appColorHex = adminPrefs.getString("app_color", "#E50914");
        int appColorInt = Color.parseColor("#E50914");
        // Color.parseColor throws on a malformed string, so a bad stored color is ignored and the
        // default parsed above is kept.
        try { appColorInt = Color.parseColor(appColorHex); } catch (Exception e) {}

        // The checked (selected) tab takes the accent color and all others take the fixed grey;
        // the checked state comes first because a ColorStateList uses the first matching entry.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        int[] colors = new int[]{appColorInt, Color.parseColor("#666666")};
        android.content.res.ColorStateList navColors = new android.content.res.ColorStateList(states, colors);

        if (bottomNav != null) {
            bottomNav.setItemIconTintList(navColors);
            bottomNav.setItemTextColor(navColors);
            bottomNav.setOnItemSelectedListener(new DashboardCallback(this, isRocketMode));
        }

        // Home is chosen as the starting tab only on a fresh start, so a selection restored after
        // recreation is left alone.
        if (savedInstanceState == null) {
            if (bottomNav != null) {
                bottomNav.setSelectedItemId(R.id.nav_home);
            }
        }
    }
}
