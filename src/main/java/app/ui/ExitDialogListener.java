/*
 * Dialog button handler that closes its host. Mode 0 casts the host to SplashActivity and finishes
 * only that activity. Any other mode casts it to TvMainActivity and calls finishAffinity. The
 * host's real type must match the mode, or the cast throws.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirex.nextv.SplashActivity;
import com.obrirex.nextv.TvMainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int mode; public final AppCompatActivity host;
    public ExitDialogListener(AppCompatActivity host, int mode) { this.mode=mode; this.host=host; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: SplashActivity s = (SplashActivity) this.host; s.finish(); break;
            default: TvMainActivity tv = (TvMainActivity) this.host; tv.finishAffinity(); break;
        }
    }
}
