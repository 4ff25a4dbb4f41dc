package com.obrirex.nextv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.content.DialogInterface;
import androidx.cardview.widget.CardView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

public class H6TvScratchTest extends PanelTestBase {
    static void cards(View v, List<View> out) {
        if (v instanceof CardView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cards(((ViewGroup) v).getChildAt(i), out);
    }
    static List<View> cards(TvMainActivity a) { List<View> l = new ArrayList<>(); cards(a.findViewById(R.id.rowsRecycler), l); return l; }

    static String url(TvMainActivity a) { try { java.lang.reflect.Field f = playback.VideoPlayer.class.getDeclaredField("mediaUrl"); f.setAccessible(true); return (String) f.get(a.player); } catch (Exception e) { return "?"; } }
    @Test public void tv() {
        logIn();
        TvMainActivity a = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE && a.expDateText.getText().length() > 0);
        System.out.println("HOME " + texts(a.findViewById(R.id.rowsRecycler)) + " | " + a.expDateText.getText());
        a.findViewById(R.id.navLive).performClick();
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        System.out.println("LIVE " + texts(a.findViewById(R.id.rowsRecycler)));
        cards(a).get(0).performClick();
        assertNotNull(a.player);
        System.out.println("PLAY " + url(a) + " " + a.osdTitle.getText() + " osd=" + a.playerOverlay.getVisibility());
        a.findViewById(R.id.osdNext).performClick();
        System.out.println("NEXT " + url(a) + " " + a.osdTitle.getText());
        a.findViewById(R.id.favButton).performClick();
        System.out.println("FAV " + ShadowToast.getTextOfLatestToast() + " " + a.getSharedPreferences("Favorites_live", 0).getAll());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        System.out.println("OSDHIDE " + a.playerOverlay.getVisibility());
        a.findViewById(R.id.playerContainer).performClick();
        System.out.println("OSDTOGGLE " + a.playerOverlay.getVisibility());
        a.findViewById(R.id.osdForward).performClick();
        a.findViewById(R.id.osdPlayPause).performClick();
        System.out.println("PAUSE playing=" + a.player.isPlaying());
        a.findViewById(R.id.osdLive).performClick();
        System.out.println("LIVEEDGE " + ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertNull(a.player);
        a.findViewById(R.id.navMovies).performClick();
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        System.out.println("MOVIES " + texts(a.findViewById(R.id.rowsRecycler)));
        a.filterButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("FILTER " + texts(d.getWindow().getDecorView()));
        List<View> btns = new ArrayList<>();
        ViewGroup box = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        box.getChildAt(2).performClick();
        System.out.println("FILTERED " + texts(a.findViewById(R.id.rowsRecycler)));
        a.searchField.setText("fast");
        System.out.println("SEARCH " + texts(a.findViewById(R.id.rowsRecycler)));
        a.searchField.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.navSeries).performClick();
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        cards(a).get(0).performClick();
        System.out.println("EPTITLE " + a.categoryTitle.getText());
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        System.out.println("EPISODES " + texts(a.findViewById(R.id.rowsRecycler)));
        cards(a).get(2).performClick();
        System.out.println("EPPLAY " + url(a));
        a.findViewById(R.id.osdPrev).performClick();
        System.out.println("EPPREV " + url(a));
        cards(a).get(0).performLongClick();
        System.out.println("LONG " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.osdSettings).performClick();
        d = ShadowDialog.getLatestDialog();
        System.out.println("SETTINGS " + texts(d.getWindow().getDecorView()));
        ViewGroup sl = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        sl.getChildAt(2).performClick();
        System.out.println("CINEMA " + ((Button) sl.getChildAt(2)).getText() + " " + a.cinemaMode);
        sl.getChildAt(3).performClick();
        System.out.println("BRIGHT " + a.getWindow().getAttributes().screenBrightness);
        sl.getChildAt(1).performClick();
        System.out.println("CLEAR " + ShadowToast.getTextOfLatestToast() + " " + a.movieItems);
        a.onBackPressed(); a.onBackPressed(); 
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idleUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        System.out.println("AT " + a.sectionType);
        a.onBackPressed();
        System.out.println("AT2 " + a.sectionType);
        a.onBackPressed();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("EXITDLG " + (ad != null) + " " + texts(ad.getWindow().getDecorView()));
        a.findViewById(R.id.navSettings).performClick();
        d = ShadowDialog.getLatestDialog();
        sl = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        sl.getChildAt(4).performClick();
        System.out.println("LEAVE " + shadowOf(a).getNextStartedActivity() + " " + a.getSharedPreferences("AppSettings", 0).getAll() + " finishing=" + a.isFinishing());
    }
}
