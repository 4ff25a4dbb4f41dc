/*
 * Counts down the skip delay on the splash screen: each second it updates the skip label, and when
 * time runs out it enables and recolours the skip button. Both callbacks do nothing once the
 * activity's finished flag is set.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrirex.nextv.SplashActivity;

public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity; /* SplashActivity */

    public SplashTimer(SplashActivity activity, long milliseconds) {
        super(milliseconds, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (!this.activity.finished) {
            this.activity.skipAdText.setText("تخطي ⏭");
            this.activity.skipAdButton.setEnabled(true);
            this.activity.skipAdButton.setCardBackgroundColor(Color.parseColor("#E50914"));
            this.activity.skipAdButton.setOnClickListener(new com.google.android.material.datepicker.ScreenClickListener(this, 8));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!this.activity.finished) {
            // Integer division rounds down: 4999 ms shows 4.
            this.activity.skipAdText.setText("تخطي " + millisUntilFinished / 1000L);
        }
    }
}
