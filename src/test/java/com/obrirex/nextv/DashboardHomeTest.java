package com.obrirex.nextv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardHomeTest extends PanelTestBase {
    @Test
    public void explore() throws Exception {
        logIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity a = follow(splash);
        System.out.println("ACT " + a);
        View root = a.getWindow().getDecorView();
        try { idleUntil(() -> a.findViewById(R.id.homeProgressBar).getVisibility() == View.GONE); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        System.out.println("HOME " + texts(root));
        System.out.println("PREFS " + context().getSharedPreferences("AdminSettings", 0).getAll());
        ViewGroup live = a.findViewById(R.id.recyclerLiveTrend);
        live.getChildAt(0).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        System.out.println("LIVE -> " + (in == null ? null : in.getExtras()));
        a.findViewById(R.id.btnPlayBanner).performClick();
        in = shadowOf(a).getNextStartedActivity();
        System.out.println("BANNER -> " + (in == null ? null : in.getExtras()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        System.out.println("HOME7 " + texts(root));
        a.findViewById(R.id.cardMovies).performClick();
        System.out.println("MOVIES " + texts(root));
        a.onBackPressed();
        System.out.println("BACK " + texts(root) + " finishing=" + a.isFinishing());
        a.onBackPressed();
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + a.isFinishing());
        a.onBackPressed();
        System.out.println("finishing=" + a.isFinishing());
    }
}
