/*
 * Focus handler whose target object and behaviour are chosen by mode: 0 outlines the focused view
 * in a SeriesDetailsActivity's app color, 1 scales the view and recolors a separate Button's text,
 * and 2 or any other mode forwards focus changes to helper objects from t5. The target passed to
 * the constructor must be of the type its mode casts to, or the first focus change throws
 * ClassCastException.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.obrirex.nextv.SeriesDetailsActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusHighlightListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) obj;
                if (hasFocus) {
                    view.animate().scaleX(1.02f).scaleY(1.02f).translationZ(8.0f).setDuration(200L).start();
                    if (Build.VERSION.SDK_INT >= 23) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(0);
                        // The stroke color is parsed again from the activity's appColor string on
                        // every focus gain, so a changed color shows on the next focus.
                        gradientDrawable.setStroke(6, Color.parseColor(seriesDetailsActivity.appColor));
                        gradientDrawable.setCornerRadius(15.0f);
                        view.setForeground(gradientDrawable);
                        return;
                    }
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).setDuration(200L).start();
                if (Build.VERSION.SDK_INT >= 23) {
                    view.setForeground(null);
                    return;
                }
                return;
            case 1:
                Button button = (Button) obj;
                if (hasFocus) {
                    view.animate().scaleX(1.05f).scaleY(1.05f).start();
                    // The scaled view and the recolored Button can be different views; focused
                    // text is #E50914, and -1 restores white.
                    button.setTextColor(Color.parseColor("#E50914"));
                    return;
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).start();
                    button.setTextColor(-1);
                    return;
                }
            case 2:
                t5.c_2 iconHelper = (t5.c_2) obj;
                iconHelper.s(iconHelper.t());
                return;
            default:
                t5.j_2 stateHelper = (t5.j_2) obj;
                // The default mode stores the focus flag in l before calling p(); only on focus
                // loss does it also call s(false) and clear m.
                stateHelper.l = hasFocus;
                stateHelper.p();
                if (hasFocus) {
                    return;
                }
                stateHelper.s(false);
                stateHelper.m = false;
                return;
        }
    }
}
