package com.obrirex.nextv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends PanelTestBase {
    @Test
    public void explore() {
        logIn();
        Activity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dash.findViewById(R.id.nav_settings).performClick();
        idleUntil(() -> texts(dash.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("ينتهي")));
        System.out.println("TEXTS " + texts(dash.getWindow().getDecorView()));
    }
}
