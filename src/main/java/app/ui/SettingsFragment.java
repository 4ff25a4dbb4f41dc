/*
 * Settings screen that reads three preference stores, shows their values in switches and colors,
 * and attaches listeners that write changes back. onCreateView finds the views, then loads user
 * values from the main store, the accent color and playback options from AdminSettings, and the TV
 * flag from AppSettings. After that it themes the view tree, checks and tints the switches, and
 * attaches focus and click handlers. The appColor string is shared state read by tintSwitch and
 * the button backgrounds, so it must be loaded before either uses it. deleteRecursive is a
 * standalone helper that removes a file tree.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrirex.nextv.R;

import java.io.File;
import java.util.concurrent.Executors;

public class SettingsFragment extends Fragment {

    public TextView usernameText, expiryText, appColorText;
    public Button logoutButton, clearCacheButton;

    public Switch darkModeSwitch, rocketModeSwitch, hideNamesSwitch, cinemaModeSwitch, eyeProtectionSwitch, continueWatchingSwitch, autoPlaySwitch;
    public Switch tvModeSwitch;

    /**
     * appColor holds the accent as a color string and must be set before tintSwitch runs.
     */
    public String username, password, appColor;
    public View eyeFilterView;

    /**
     * Recursively paints a view tree for dark or light mode. Every visited view, not only the
     * root, gets the page background through its own recursive call, and card views also get the
     * card color before recursion.
     */
    public final void applyTheme(View view, boolean isDark) {
        int bg = isDark ? Color.parseColor("#050505") : Color.parseColor("#F3F3F3");
        int cardBg = isDark ? Color.parseColor("#1A1A1A") : Color.WHITE;
        int textColor = isDark ? Color.WHITE : Color.BLACK;

        view.setBackgroundColor(bg);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                // color picker dots and the eye filter overlay keep their own colors
                if (child.getId() == R.id.colorRed || child.getId() == R.id.colorBlue ||
                        child.getId() == R.id.colorGreen || child.getId() == R.id.colorYellow ||
                        child.getId() == R.id.colorPurple || child.getId() == R.id.eyeFilterView) {
                    // Skipping also stops the recursion, so nothing inside these views is themed.
                    continue;
                }

                if (child instanceof androidx.cardview.widget.CardView) ((androidx.cardview.widget.CardView) child).setCardBackgroundColor(cardBg);
                else if (child instanceof TextView && !(child instanceof Button)) ((TextView) child).setTextColor(textColor);

                // Recursion happens for every non-skipped child, group or not. On a leaf the call
                // only sets its background.
                applyTheme(child, isDark);
            }
        }
        // This runs at the end of every recursive call. The app color label therefore ends up gray
        // in dark mode and black in light mode, even after the loop repainted it as a TextView.
        if (appColorText != null) appColorText.setTextColor(isDark ? Color.GRAY : Color.BLACK);
    }

    /**
     * Colors a switch's thumb and track. When checked, the thumb uses appColor and the track uses
     * the same color with alpha 7F, about half opacity; for example #E50914 gives #7FE50914. When
     * unchecked, both use fixed greys. A null switch is ignored. appColor must be a six-digit
     * #RRGGBB string, because prefixing 7F to an eight-digit value gives ten digits, which
     * parseColor rejects.
     */
    public final void tintSwitch(Switch s, boolean isChecked) {
        if (s == null) return;
        if (isChecked) {
            s.getThumbDrawable().setTint(Color.parseColor(appColor));
            s.getTrackDrawable().setTint(Color.parseColor("#7F" + appColor.replace("#", "")));
        } else {
            s.getThumbDrawable().setTint(Color.parseColor("#B0B0B0"));
            s.getTrackDrawable().setTint(Color.parseColor("#555555"));
        }
    }

    /**
     * Order matters here. Checked states are set before the change listeners are attached, so the
     * initial setChecked calls do not trigger writes back to preferences.
     */
    @Override public final View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState) {
        View v = i.inflate(R.layout.fragment_settings, c, false);

        usernameText = v.findViewById(R.id.tvUsername);
        expiryText = v.findViewById(R.id.tvExpiryDate);
        logoutButton = v.findViewById(R.id.btnLogout);
        clearCacheButton = v.findViewById(R.id.btnClearCache);

        darkModeSwitch = v.findViewById(R.id.switchDarkMode);
        rocketModeSwitch = v.findViewById(R.id.switchRocketMode);
        hideNamesSwitch = v.findViewById(R.id.switchHideNames);
        cinemaModeSwitch = v.findViewById(R.id.switchCinemaMode);
        eyeProtectionSwitch = v.findViewById(R.id.switchEyeProtection);
        continueWatchingSwitch = v.findViewById(R.id.switchContinueWatching);
        autoPlaySwitch = v.findViewById(R.id.switchAutoPlay);

        tvModeSwitch = v.findViewById(R.id.switchTvMode);

        appColorText = v.findViewById(R.id.txtAppColor);
        eyeFilterView = v.findViewById(R.id.eyeFilterView);

        SharedPreferences prefs = requireActivity().getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Dark mode defaults to on when nothing is stored.
        boolean isDark = prefs.getBoolean("dark_mode", true);

        SharedPreferences adminPrefs = requireActivity().getSharedPreferences("AdminSettings", Context.MODE_PRIVATE);
        // Falls back to #E50914 when no admin color is saved. Every parseColor of appColor below
        // depends on this being a valid color string.
        appColor = adminPrefs.getString("app_color", "#E50914");

        // Only the TV mode flag is read from this store, and the TV toggle listener receives it
        // for writing.
        SharedPreferences appPrefs = requireActivity().getSharedPreferences("AppSettings", Context.MODE_PRIVATE);

        usernameText.setText(username);
        applyTheme(v, isDark);

        // logoutButton is used without a null check. clearCacheButton and tvModeSwitch are checked
        // everywhere, so the layout may omit them.
        logoutButton.setBackgroundColor(Color.parseColor(appColor));

        if (clearCacheButton != null) clearCacheButton.setBackgroundColor(Color.parseColor(appColor));

        darkModeSwitch.setChecked(isDark);
        rocketModeSwitch.setChecked(prefs.getBoolean("rocket_mode", false));
        hideNamesSwitch.setChecked(prefs.getBoolean("hide_names", false));
        cinemaModeSwitch.setChecked(adminPrefs.getBoolean("cinema_mode", false));
        continueWatchingSwitch.setChecked(adminPrefs.getBoolean("show_continue_watching", true));
        autoPlaySwitch.setChecked(adminPrefs.getBoolean("auto_play", false));

        if (tvModeSwitch != null) tvModeSwitch.setChecked(appPrefs.getBoolean("is_tv_mode_active", false));

        boolean isEyeProtectionActive = prefs.getBoolean("eye_protection", false);
        eyeProtectionSwitch.setChecked(isEyeProtectionActive);
        // The overlay follows the stored eye-protection flag from the start, not only when the
        // switch is toggled.
        eyeFilterView.setVisibility(isEyeProtectionActive ? View.VISIBLE : View.GONE);

        // Tinting reads each switch's checked state, so it has to follow the setChecked calls
        // above.
        tintSwitch(darkModeSwitch, isDark);
        tintSwitch(rocketModeSwitch, rocketModeSwitch.isChecked());
        tintSwitch(hideNamesSwitch, hideNamesSwitch.isChecked());
        tintSwitch(cinemaModeSwitch, cinemaModeSwitch.isChecked());
        tintSwitch(continueWatchingSwitch, continueWatchingSwitch.isChecked());
        tintSwitch(autoPlaySwitch, autoPlaySwitch.isChecked());
        tintSwitch(eyeProtectionSwitch, eyeProtectionSwitch.isChecked());
        if (tvModeSwitch != null) tintSwitch(tvModeSwitch, tvModeSwitch.isChecked());

        // tvModeSwitch may be null here; the loop skips null entries.
        Switch[] allSwitches = { darkModeSwitch, continueWatchingSwitch, autoPlaySwitch, hideNamesSwitch, rocketModeSwitch, cinemaModeSwitch, eyeProtectionSwitch, tvModeSwitch };

        // A single accent-colored rounded drawable is shared by every row's focus listener.
        GradientDrawable bg = new GradientDrawable(); bg.setColor(Color.parseColor(appColor)); bg.setCornerRadius(15f);
        int txtC = isDark ? Color.WHITE : Color.BLACK;

        // the row holding each switch is the focusable, clickable element
        for (Switch s : allSwitches) {
            if (s != null) {
                // Each switch's direct parent is treated as its row and made focusable and
                // clickable, so focus and clicks land on the row.
                View p = (View) s.getParent();
                s.setFocusable(true); p.setFocusable(true);
                p.setOnClickListener(new com.google.android.material.datepicker.ScreenClickListener(s, 6));
                p.setOnFocusChangeListener(new FocusScaleListener(p, bg, txtC, 1));
            }
        }

        View[] btns = { clearCacheButton, logoutButton };
        for (View b : btns) {
            if (b != null) { b.setFocusable(true); b.setOnFocusChangeListener(new FocusScaleListener2(2)); }
        }

        if (tvModeSwitch != null) {
            // Each toggle listener gets the store its value lives in: AppSettings for TV mode; the
            // main store for dark mode, rocket mode, hide names and eye protection; AdminSettings
            // for cinema mode, continue watching and autoplay.
            tvModeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, appPrefs, 0));

        }
        darkModeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, prefs, 1));
        rocketModeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, prefs, 2));
        hideNamesSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, prefs, 3));
        cinemaModeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, adminPrefs, 4));
        continueWatchingSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, adminPrefs, 5));
        autoPlaySwitch.setOnCheckedChangeListener(new SettingToggleListener(this, adminPrefs, 6));
        eyeProtectionSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, prefs, 7));

        // One listener instance serves all five color dots. It gets the admin store, which is
        // where app_color is read from.
        SettingsClickListener ccl = new SettingsClickListener(this, adminPrefs, 0);
        View[] dots = { v.findViewById(R.id.colorRed), v.findViewById(R.id.colorBlue), v.findViewById(R.id.colorGreen), v.findViewById(R.id.colorYellow), v.findViewById(R.id.colorPurple) };
        for (View dot : dots) {
            if (dot != null) { dot.setOnClickListener(ccl); dot.setFocusable(true); dot.setOnFocusChangeListener(new FocusScaleListener2(1)); }
        }

        // The task runs on a newly created single-thread executor, so its work happens off the
        // main thread. The executor is not kept in any field.
        Executors.newSingleThreadExecutor().execute(new androidx.activity.ScreenTask(this, 12));

        if (clearCacheButton != null) clearCacheButton.setOnClickListener(new com.google.android.material.datepicker.ScreenClickListener(this, 7));
        // The logout listener gets the main store, which holds username and password.
        logoutButton.setOnClickListener(new SettingsClickListener(this, prefs, 1));

        return v;
    }

    /**
     * Deletes a file or directory tree depth-first and returns true only when everything was
     * removed. It stops at the first child that fails, leaving later entries in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) return false;
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            // list() can return null for a directory it cannot read. In that case the directory's
            // own delete is still attempted.
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursive(new File(fileOrDirectory, child))) return false;
                }
            }
            // Children go first because a non-empty directory cannot be deleted.
            return fileOrDirectory.delete();
        } else if(fileOrDirectory.isFile()) return fileOrDirectory.delete();
        // Reached for a path that is neither a directory nor a file, such as one that does not
        // exist, so that case counts as failure.
        return false;
    }
}
