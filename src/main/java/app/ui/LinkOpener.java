/*
 * Dialog button handler that tries to open the stored URL with a view intent and then finishes the
 * splash activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obrirex.nextv.SplashActivity;

public final class LinkOpener implements DialogInterface.OnClickListener {
    public final SplashActivity activity; public final String url;
    public LinkOpener(SplashActivity activity, String url) { this.activity=activity; this.url=url; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        String url = this.url;
        SplashActivity activity2 = this.activity;
        // If the launch fails, for example because no app can handle the link, the error is
        // ignored and the activity still finishes.
        try { activity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); } catch (Exception ignored) {}
        activity2.finish();
    }
}
