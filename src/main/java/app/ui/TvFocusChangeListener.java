/*
 * Gives TvMainActivity's views a focus highlight chosen by the action code given at construction,
 * mostly by scaling the view up on focus and back to 1.0 on blur while swapping colours. Colours
 * come from the activity's accentColor and backgroundColor fields or from fixed hex values. Each
 * mode restores its unfocused look when focus is lost.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirex.nextv.TvMainActivity;

public final class TvFocusChangeListener implements View.OnFocusChangeListener {
    public final int action;
    public final TvMainActivity activity;

    public TvFocusChangeListener(TvMainActivity tvMainActivity, int i) {
        this.action = i;
        this.activity = tvMainActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            // Mode 0 enlarges the view by 8% and tints its background with the accent colour;
            // losing focus tints it with the background colour.
            case 0:
                TvMainActivity activity = this.activity;
                if (hasFocus) {
                    view.animate().scaleX(1.08f).scaleY(1.08f).start();
                    view.setBackgroundTintList(ColorStateList.valueOf(activity.accentColor));
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).start();
                view.setBackgroundTintList(ColorStateList.valueOf(activity.backgroundColor));
                return;
            // Mode 1 also restyles the activity's osdProgressBar, not only the focused view. The
            // view grows 2% wider and 20% taller, the bar's progress turns #FF5555 and its thumb
            // #FFFFFF, and both return to #E50914 on blur.
            case 1:
                TvMainActivity activity2 = this.activity;
                if (hasFocus) {
                    view.animate().scaleX(1.02f).scaleY(1.2f).start();
                    activity2.osdProgressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FF5555")));
                    activity2.osdProgressBar.setThumbTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).start();
                activity2.osdProgressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#E50914")));
                activity2.osdProgressBar.setThumbTintList(ColorStateList.valueOf(Color.parseColor("#E50914")));
                return;
            case 2:
                TvMainActivity activity3 = this.activity;
                int accentColor = activity3.accentColor;
                if (hasFocus) {
                    view.animate().scaleX(1.2f).scaleY(1.2f).start();
                    // ImageViews get an accent colour filter and TextViews get accent text; any
                    // other view is only scaled. When unfocused, both return to white (-1).
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(accentColor);
                    } else if (view instanceof TextView) {
                        ((TextView) view).setTextColor(accentColor);
                    }
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).start();
                    if (view instanceof ImageView) {
                        ((ImageView) view).setColorFilter(-1);
                    } else if (view instanceof TextView) {
                        ((TextView) view).setTextColor(-1);
                    }
                }
                return;
            // Mode 3 paints a solid background colour instead of a tint, using the fixed #221133
            // when unfocused.
            case 3:
                TvMainActivity activity4 = this.activity;
                int color;
                if (hasFocus) {
                    color = activity4.accentColor;
                } else {
                    color = Color.parseColor("#221133");
                }
                view.setBackgroundColor(color);
                return;
            default:
                TvMainActivity activity5 = this.activity;
                view.setBackgroundTintList(ColorStateList.valueOf(hasFocus ? activity5.accentColor : activity5.backgroundColor));
                return;
        }
    }
}
