/*
 * Exercises the app's entry path: SplashActivity fetching the panel settings and sending the user
 * to login, dashboard or TV screen, its maintenance, update and popup-ad branches, and
 * LoginActivity's form. Before a splash is started, the panel's answers are changed through the
 * base class's panelData and panelUnreachable. follow(...) then moves on to whatever activity the
 * current one started. Several checks read package-visible fields of the activities directly, such
 * as adContainer, skipAdButton, termsCheckbox and loginButtonCard.
 */
package com.obrirex.nextv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the start screen and the login form. */
public class StartLoginTest extends PanelTestBase {

    private static Activity start() {
        // Returns the splash after its full create/start/resume cycle; its network work may still
        // be pending, which is why callers wait or follow.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void withoutConfigOrLoginStartEndsOnTheLoginForm() throws Exception {
        panelUnreachable();
        Activity login = follow(start());
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.usernameInput).getVisibility());
        // The login button stays disabled until the terms box is checked.
        assertFalse(login.findViewById(R.id.loginButtonCard).isEnabled());

        // Port 0 lets the system pick a free port for the socket.
        try (ServerSocket stalled = new ServerSocket(0)) { // takes the request and never answers
            // With this property pointing at the silent socket, the splash must still give up and
            // end on the login form.
            System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
            assertTrue(follow(start()) instanceof LoginActivity);
        }
    }

    @Test
    public void startStoresSettingsAndOpensTheNextScreen() {
        Activity login = follow(start());
        assertTrue(login instanceof LoginActivity);
        // The panel's colour is stored in AdminSettings, and the login logo uses the same value
        // with full alpha, 0xFF1E88E5.
        assertEquals("#1E88E5", context().getSharedPreferences("AdminSettings", 0).getString("app_color", ""));
        assertEquals(0xFF1E88E5, ((TextView) login.findViewById(R.id.loginLogo)).getCurrentTextColor());

        // With a stored login, the same start leads to the dashboard.
        logIn();
        assertTrue(follow(start()) instanceof DashboardActivity);

        // With the TV flag also set, the start leads to the TV screen instead, so the flag wins
        // over the plain dashboard route.
        context().getSharedPreferences("AppSettings", 0).edit().putBoolean("is_tv_mode_active", true).commit();
        assertTrue(follow(start()) instanceof TvMainActivity);
    }

    @Test
    public void maintenanceClosesAndUpdateOpensItsLink() throws Exception {
        // panelData swaps one text fragment in the panel's data; here it turns maintenance on.
        panelData("\"maintenance_mode\": false", "\"maintenance_mode\": true");
        Activity splash = start();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The service is under maintenance.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted; the splash then finishes without starting any
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Forgets the maintenance dialog so the wait below can only see the update dialog.
        ShadowAlertDialog.reset();
        // Three swaps: maintenance off, forced update on and a newer latest version, 3.5, which
        // the dialog message must quote.
        panelData("\"maintenance_mode\": true", "\"maintenance_mode\": false");
        panelData("\"force_update\": false", "\"force_update\": true");
        panelData("\"latest_version\": \"3.0\"", "\"latest_version\": \"3.5\"");
        Activity updating = start();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getMessage().toString().contains("3.5"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the update link as an ACTION_VIEW intent and finishes the
        // splash.
        Intent link = shadowOf(updating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(updating.isFinishing());
    }

    @Test
    public void adCountsDownThenSkipGoesOn() throws Exception {
        panelData("\"popup_ad_active\": false", "\"popup_ad_active\": true");
        SplashActivity splash = (SplashActivity) start();
        idleUntil(() -> splash.adContainer.getVisibility() == View.VISIBLE);
        // During the countdown the label is a fixed prefix followed by the time left, and the skip
        // button stays disabled.
        assertTrue(splash.skipAdText.getText().toString().startsWith("تخطي "));
        assertFalse(splash.skipAdButton.isEnabled());

        // Tapping the ad image opens its link while the ad stays on screen.
        splash.adImage.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());

        // Six seconds of main-looper time runs out the countdown; after that the label shows the
        // plain skip text and the button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("تخطي ⏭", splash.skipAdText.getText().toString());
        assertTrue(splash.skipAdButton.isEnabled());
        splash.skipAdButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Skipping starts LoginActivity and also sets the activity's finished field.
        assertTrue(splash.finished);
    }

    private static LoginActivity fill(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The terms are accepted up front, so the login button is enabled and only the two fields
        // decide the result.
        login.termsCheckbox.setChecked(true);
        ((EditText) login.findViewById(R.id.usernameInput)).setText(username);
        ((EditText) login.findViewById(R.id.passwordInput)).setText(password);
        return login;
    }

    @Test
    public void termsGateTheButtonAndGoodLoginOpensDashboard() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.loginButtonCard.isEnabled());
        // One click on the checkbox is enough to enable the button.
        login.termsCheckbox.performClick();
        assertTrue(login.loginButtonCard.isEnabled());

        login = fill("demo", "demo123");
        login.loginButtonCard.performClick();
        // While the request runs, the button label shows the loading text.
        assertEquals("جاري التحميل...", login.loginButtonText.getText().toString());
        // A successful login shows a toast, stores the username in NextvPrefs and finishes the
        // login screen.
        Activity dashboard = follow(login);
        assertTrue(dashboard instanceof DashboardActivity);
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals("demo", context().getSharedPreferences("NextvPrefs", 0).getString("username", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyWrongAndUnreachableLoginsTellAndReenable() throws Exception {
        LoginActivity empty = fill("demo", "");
        empty.loginButtonCard.performClick();
        // An empty password is refused at once with a toast, with nothing to wait for, so this
        // check runs before any request.
        assertEquals("يرجى كتابة اسم المستخدم وكلمة المرور", ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = fill("demo", "nope");
        wrong.loginButtonCard.performClick();
        // A wrong password ends with the button enabled again and its label back to the login
        // text.
        idleUntil(() -> wrong.loginButtonCard.isEnabled());
        assertEquals("بيانات الدخول غير صحيحة أو الاشتراك منتهي", ShadowToast.getTextOfLatestToast());
        assertEquals("تسجيل الدخول", wrong.loginButtonText.getText().toString());

        panelUnreachable();
        LoginActivity offline = fill("demo", "demo123");
        offline.loginButtonCard.performClick();
        idleUntil(() -> offline.loginButtonCard.isEnabled());
        assertEquals("خطأ في الاتصال بالسيرفر", ShadowToast.getTextOfLatestToast());
        // A failed connection stores no username.
        assertEquals("", context().getSharedPreferences("NextvPrefs", 0).getString("username", ""));
    }

    @Test
    public void savedLoginSkipsFormAndLinksOpen() {
        // The contact link is read from AdminSettings; the button opens it as the intent's data
        // string.
        context().getSharedPreferences("AdminSettings", 0).edit().putString("whatsapp", "https://wa.me/15550100").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnWhatsapp).performClick();
        Intent whatsapp = shadowOf(login).getNextStartedActivity();
        assertEquals("https://wa.me/15550100", whatsapp.getDataString());
        login.findViewById(R.id.btnInstagram).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());

        logIn();
        LoginActivity skipped = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored login, LoginActivity finishes during setup and starts another activity
        // without showing the form.
        assertTrue(skipped.isFinishing());
        assertNotNull(shadowOf(skipped).getNextStartedActivity());
    }
}
