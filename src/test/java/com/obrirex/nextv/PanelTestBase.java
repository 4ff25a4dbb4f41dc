package com.obrirex.nextv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import panel.PanelServer;

/** Starts the panel stand-in and points the app's fixed URLs at it through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTestBase {
    protected static PanelServer panel;
    private static Path data;
    private static String original;

    @BeforeClass
    public static void startPanel() throws Exception {
        original = Files.readString(Paths.get(System.getProperty("panel.data", "stubs/panel/panel-data.json")));
        data = Files.createTempFile("panel-data", ".json");
        Files.writeString(data, original);
        panel = PanelServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(panel.port()));
    }

    /** Each test starts from the data file as it is. */
    @Before
    public void resetPanelData() throws Exception {
        Files.writeString(data, original);
        password = "demo123";
        panelReachable();
    }

    /** Changes the panel's data for this test, e.g. panelData("\"maintenance_mode\": false", "\"maintenance_mode\": true"). */
    protected static void panelData(String from, String to) throws Exception {
        String text = Files.readString(data);
        if (!text.contains(from)) throw new AssertionError("not in the panel data: " + from);
        Files.writeString(data, text.replace(from, to));
    }

    /** Sends the app's requests to a local port where nothing listens, until panelReachable(). */
    protected static void panelUnreachable() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    protected static void panelReachable() {
        System.setProperty("http.proxyPort", String.valueOf(panel.port()));
    }

    @AfterClass
    public static void stopPanel() {
        panel.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The data file user's password: its own, or one with characters that a URL reserves after withSymbols(). */
    private static String password;

    protected static void withSymbols() throws Exception {
        panelData("\"password\": \"demo123\"", "\"password\": \"pa&ss #1\"");
        password = "pa&ss #1";
    }

    /** Saves the data file's user as the logged-in one. */
    protected static void logIn() {
        context().getSharedPreferences("NextvPrefs", 0).edit()
                .putString("username", "demo").putString("password", password).commit();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for at most 10 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The controller of the activity that follow() started last. */
    protected static ActivityController<? extends Activity> followed;

    /** Waits for the activity to start another one and starts that one as the system would. */
    protected static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            followed = Robolectric.buildActivity(type, next[0]).setup();
            return followed.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the player that the activity has started, with the activity paused and stopped behind it, leaves it with Back and returns. */
    protected static void playAndComeBack(ActivityController<? extends Activity> from, Intent play) {
        from.pause().stop();
        Activity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        player.onBackPressed();
        if (!player.isFinishing()) throw new AssertionError("Back did not leave the player");
        from.restart().resume();
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
