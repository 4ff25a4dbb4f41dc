package com.obrirex.nextv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends PanelTestBase {
    Activity settings(ActivityController<DashboardActivity> c) {
        Activity dash = c.setup().get();
        dash.findViewById(R.id.nav_settings).performClick();
        return dash;
    }
    @Test
    public void explore() throws Exception {
        logIn();
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class);
        Activity dash = settings(c);
        idleUntil(() -> texts(dash.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("ينتهي")));
        SharedPreferences p = context().getSharedPreferences("NextvPrefs", 0);
        SharedPreferences a = context().getSharedPreferences("AdminSettings", 0);
        Switch rocket = dash.findViewById(R.id.switchRocketMode);
        ((View) rocket.getParent()).performClick();
        System.out.println("ROCKET " + rocket.isChecked() + " " + p.getAll());
        Switch eye = dash.findViewById(R.id.switchEyeProtection);
        eye.performClick();
        System.out.println("EYE " + dash.findViewById(R.id.eyeFilterView).getVisibility() + " " + p.getAll());
        Switch cw = dash.findViewById(R.id.switchContinueWatching);
        cw.performClick();
        System.out.println("CW " + a.getAll() + " toast " + ShadowToast.getTextOfLatestToast());
        new File(dash.getCacheDir(), "x/y").mkdirs();
        new File(dash.getCacheDir(), "f.txt").createNewFile();
        dash.findViewById(R.id.btnClearCache).performClick();
        System.out.println("CACHE " + java.util.Arrays.toString(dash.getCacheDir().list()) + " toast " + ShadowToast.getTextOfLatestToast());
        Switch dark = dash.findViewById(R.id.switchDarkMode);
        dark.performClick();
        idleUntil(() -> true);
        System.out.println("DARK " + p.getAll() + " night " + g.s_2.nightMode + " same " + (c.get() == dash) + " finishing " + dash.isFinishing());
        Activity d2 = c.get();
        System.out.println("AFTER " + texts(d2.getWindow().getDecorView()) + " uimode " + d2.getResources().getConfiguration().uiMode);
    }
}
