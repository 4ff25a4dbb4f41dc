/*
 * Animates a view when it gains or loses focus, with one of three styles picked by `focusMode`.
 * Mode 0 grows the view by 5%. Mode 1 grows it by 30% and raises it by 10 on the z-axis. Any other
 * mode grows it by 5%, raises it by 8 and dims it. Every animation lasts 200 ms. Losing focus
 * returns scale, elevation and alpha to their resting values.
 */
package app.ui;

import android.view.View;

public final class FocusScaleListener2 implements View.OnFocusChangeListener {
    public final int focusMode;

    public FocusScaleListener2(int focusMode) {
        this.focusMode = focusMode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (focusMode) {
            case 0:
                if (hasFocus) {
                    v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                }
                break;
            case 1:
                if (hasFocus) {
                    v.animate().scaleX(1.3f).scaleY(1.3f).translationZ(10f).setDuration(200).start();
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(200).start();
                }
                break;
            default:
                if (hasFocus) {
                    v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(8f).setDuration(200).start();
                    // Alpha is set at once rather than animated, so the dimming appears before the
                    // 200 ms scale-up finishes.
                    v.setAlpha(0.8f);
                } else {
                    v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(200).start();
                    v.setAlpha(1.0f);
                }
                break;
        }
    }
}
