/*
 * Reacts to switch toggles on the settings screen and the login screen, with the behaviour chosen
 * by `mode`. Modes 0–7 treat `host` as a `SettingsFragment` and `data` as its `SharedPreferences`.
 * Each of these writes one boolean key, and most then recolour the switch with `tintSwitch` and
 * show a message or apply the change at once. The default mode treats `host` as a `LoginActivity`
 * and `data` as a colour string and enables or greys out the login button. A `host`/`data` pair
 * that does not match the mode fails its cast with a `ClassCastException`.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;


import com.obrirex.nextv.LoginActivity;
import com.obrirex.nextv.SplashActivity;

import androidx.appcompat.app.AppCompatDelegate;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    // 0: وضع التلفاز، 1: الوضع الليلي، 2: وضع الصاروخ، 3: إخفاء الأسماء، 4: التعتيم السينمائي،
    // 5: متابعة المشاهدة، 6: التشغيل التلقائي، 7: حماية العين، غير ذلك: تفعيل/إيقاف زر الدخول
    public final int mode;
    
    /**
     * The type of `host` and of `data` depends on `mode`, so both are stored as `Object` and cast
     * inside each branch.
     */
    public final Object host;
    public final Object data;

    public SettingToggleListener(Object host, Object data, int mode) {
        this.mode = mode;
        this.host = host;
        this.data = data;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            // The key is saved before the activity is finished, and the app is restarted through
            // `SplashActivity` in a fresh task so that startup can read the new mode.
            case 0: {
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("is_tv_mode_active", isChecked).apply();
                fragment.tintSwitch(fragment.tvModeSwitch, isChecked);
                String message = isChecked ? "تم التحويل إلى وضع الشاشة (TV) 📺" : "تم العودة إلى وضع الموبايل 📱";
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                fragment.requireActivity().finish();
                break;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("dark_mode", isChecked).apply();
                // The preference is written first so that the night mode applied here matches what
                // is read after `recreate` rebuilds the activity.
                int nightMode = isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
                AppCompatDelegate.setDefaultNightMode(nightMode);
                fragment.requireActivity().recreate();
                break;
            }
            case 2: {
                // Rocket mode is only saved and tinted here; nothing else changes until the value
                // is read elsewhere.
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("rocket_mode", isChecked).apply();
                fragment.tintSwitch(fragment.rocketModeSwitch, isChecked);
                break;
            }
            case 3: {
                // إخفاء أو إظهار الأسماء
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("hide_names", isChecked).apply();
                fragment.tintSwitch(fragment.hideNamesSwitch, isChecked);
                fragment.requireActivity().recreate(); // إعادة تحميل الواجهة لتطبيق التغيير فوراً
                break;
            }
            case 4: {
                // Cinema mode is saved and tinted, and the user is told whether it is now on or
                // off.
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("cinema_mode", isChecked).apply();
                fragment.tintSwitch(fragment.cinemaModeSwitch, isChecked);
                Toast.makeText(fragment.getContext(), isChecked ? "تم تفعيل التعتيم السينمائي 🎬" : "تم إيقاف التعتيم السينمائي", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("show_continue_watching", isChecked).apply();
                fragment.tintSwitch(fragment.continueWatchingSwitch, isChecked);
                Toast.makeText(fragment.getContext(), isChecked ? "تم إظهار القائمة بالرئيسية 🕒" : "تم إخفاء القائمة بالرئيسية 🚫", Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                // Auto-play is saved and tinted, and a message reports its new state.
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("auto_play", isChecked).apply();
                fragment.tintSwitch(fragment.autoPlaySwitch, isChecked);
                Toast.makeText(fragment.getContext(), isChecked ? "تم تفعيل التشغيل التلقائي ⏭️" : "تم إيقاف التشغيل التلقائي", Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                SettingsFragment fragment = (SettingsFragment) host;
                ((SharedPreferences) data).edit().putBoolean("eye_protection", isChecked).apply();
                fragment.tintSwitch(fragment.eyeProtectionSwitch, isChecked);
                // The eye filter is shown or removed at once, while the saved key keeps the
                // setting for later sessions.
                fragment.eyeFilterView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                LoginActivity activity = (LoginActivity) host;
                String appColor = (String) data;
                // When checked, the login button is enabled and coloured with the app colour
                // passed as `data`.
                if (isChecked) {
                    activity.loginButtonCard.setEnabled(true);
                    try {
                        activity.loginButtonCard.setCardBackgroundColor(Color.parseColor(appColor));
                    } catch (Exception e) {
                        activity.loginButtonCard.setCardBackgroundColor(Color.parseColor("#E50914"));
                    }
                    activity.loginButtonText.setTextColor(Color.WHITE);
                } else {
                    // When unchecked, the button is disabled and greyed so that it also looks
                    // inactive.
                    activity.loginButtonCard.setEnabled(false);
                    activity.loginButtonCard.setCardBackgroundColor(Color.parseColor("#555555"));
                    activity.loginButtonText.setTextColor(Color.parseColor("#999999"));
                }
                break;
            }
        }
    }
}
