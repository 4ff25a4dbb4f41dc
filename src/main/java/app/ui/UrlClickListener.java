/*
 * Opens a URL from the login screen in whatever app handles an ACTION_VIEW intent, and shows a
 * short toast if starting the activity throws, such as an ActivityNotFoundException when no app
 * can handle it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obrirex.nextv.LoginActivity;

public final class UrlClickListener implements View.OnClickListener {
    /**
     * Every mode value leads to the same intent and the same toast.
     */
    public final int mode;
    public final LoginActivity activity;
    public final String url;

    public UrlClickListener(LoginActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        String url = this.url;
        // The LoginActivity serves as the Context for both startActivity and the toast.
        Context context = this.activity;
        switch (mode) {
            case 0:
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                } catch (Exception e) {
                    Toast.makeText(context, "لا يمكن فتح الرابط", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                } catch (Exception e2) {
                    Toast.makeText(context, "لا يمكن فتح الرابط", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
