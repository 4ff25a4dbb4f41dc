/*
 * Handles two settings buttons, chosen by `mode`. Mode 0 stores the colour kept in the clicked
 * view's tag and rebuilds the activity so the new colour takes effect. Any other mode wipes the
 * given preferences and sends the user to the login screen.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obrirex.nextv.LoginActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode; // 0: تغيير الألوان، 1: تسجيل الخروج
    public final SettingsFragment fragment;
    public final SharedPreferences prefs;

    public SettingsClickListener(SettingsFragment fragment, SharedPreferences prefs, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The clicked view's tag must be a `String`; any other type fails the cast.
                String color = (String) v.getTag();
                prefs.edit().putString("app_color", color).apply();
                fragment.requireActivity().recreate(); 
                break;
            default:
                // `clear()` removes every key in this preferences file, including all other
                // settings, before the login screen opens.
                prefs.edit().clear().apply();
                AppCompatActivity ctx = fragment.getActivity();
                Intent loginIntent = new Intent(ctx, LoginActivity.class);
                fragment.startActivity(loginIntent);
                fragment.requireActivity().finish();
                break;
        }
    }
}
