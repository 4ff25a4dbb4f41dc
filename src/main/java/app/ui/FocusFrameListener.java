/*
 * Draws a focus frame on TV-style views: a focused view grows and, on API 23 or later, gets a
 * transparent rounded foreground outlined in the given color, and losing focus undoes this. Mode 0
 * is the stronger card style, with a lift in Z, extra elevation for a CardView and a text color
 * swap for a CheckBox; any other mode is a lighter frame that only scales.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

/**
 * Instances hold only final fields and keep no per-view state, so one listener can serve many
 * views that share a color and mode.
 */
public final class FocusFrameListener implements View.OnFocusChangeListener {
    public final int mode;
    public final int color;

    public FocusFrameListener(int color, int mode) {
        this.mode = mode;
        this.color = color;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        int color = this.color;
        switch (i) {
            case 0:
                if (hasFocus) {
                    view.animate().scaleX(1.05f).scaleY(1.05f).translationZ(10.0f).setDuration(200L).start();
                    // View.setForeground exists only from API 23, so older devices get the scale
                    // animation alone; the CardView elevation raise is also inside this check,
                    // while its reset to 0 further down is not.
                    if (Build.VERSION.SDK_INT >= 23) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(0);
                        gradientDrawable.setStroke(8, color);
                        // Corner radius follows the view's shape: a CardView keeps its own radius
                        // so the frame hugs the card, an EditText uses 25, and everything else
                        // uses 15.
                        float f = 15.0f;
                        if (view instanceof CardView) {
                            CardView cardView = (CardView) view;
                            f = cardView.getRadius();
                            cardView.setCardElevation(12.0f);
                        } else if (view instanceof EditText) {
                            f = 25.0f;
                        }
                        gradientDrawable.setCornerRadius(f);
                        view.setForeground(gradientDrawable);
                    }
                    // CheckBox text takes the frame color on focus and returns to light grey
                    // #DDDDDD on blur.
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setTextColor(color);
                        return;
                    }
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).setDuration(200L).start();
                if (Build.VERSION.SDK_INT >= 23) {
                    view.setForeground(null);
                }
                if (view instanceof CardView) {
                    ((CardView) view).setCardElevation(0.0f);
                }
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setTextColor(Color.parseColor("#DDDDDD"));
                    return;
                }
                return;
            default:
                // Any mode other than 0 uses a bigger 1.15 scale over a shorter 150 ms, a thinner
                // 6 px stroke and a fixed radius of 15, with no Z or elevation change.
                if (hasFocus) {
                    view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150L).start();
                    if (Build.VERSION.SDK_INT >= 23) {
                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                        gradientDrawable2.setColor(0);
                        gradientDrawable2.setStroke(6, color);
                        gradientDrawable2.setCornerRadius(15.0f);
                        view.setForeground(gradientDrawable2);
                        return;
                    }
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                if (Build.VERSION.SDK_INT >= 23) {
                    view.setForeground(null);
                    return;
                }
                return;
        }
    }
}
