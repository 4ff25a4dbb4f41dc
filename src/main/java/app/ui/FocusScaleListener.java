/*
 * Focus handler with two styles picked by mode. Mode 0 serves series tabs: the focused tab grows
 * and its label takes the SeriesDetailsActivity app color, and on blur the label keeps that color
 * only if it is the selected tab. Other modes serve settings-style rows: a separate holder view is
 * raised and given a drawable background, and its direct TextView children switch between bold
 * white and a given color.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.obrirex.nextv.SeriesDetailsActivity;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    /**
     * Its meaning depends on mode: in mode 0 it is a tab position compared with
     * activity.selectedIndex; otherwise it is an ARGB text color for unfocused children.
     */
    public final int selectedColor;
    public final int mode;
    public final Object holder;
    public final Object decor;

    public FocusScaleListener(Object holder, Object decor, int value, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.decor = decor;
        this.selectedColor = value;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        Object obj = this.holder;
        switch (i) {
            case 0:
                SeriesAdapter tabAdapter = (SeriesAdapter) obj;
                TextView textView = (TextView) this.decor;
                SeriesDetailsActivity activity = tabAdapter.activity;
                if (hasFocus) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200L).start();
                    textView.setTextColor(Color.parseColor(activity.appColor));
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
                    // Example: with selectedColor 2 and selectedIndex 2 the label stays in the app
                    // color after blur; with selectedIndex 3 it turns white (-1).
                    textView.setTextColor(this.selectedColor == activity.selectedIndex ? Color.parseColor(activity.appColor) : -1);
                }
                break;
            default:
                // The animated view is the holder, not the view that received focus, so focus on
                // one view can highlight a whole row.
                View view2 = (View) obj;
                GradientDrawable gradientDrawable = (GradientDrawable) this.decor;
                if (hasFocus) {
                    view2.animate().scaleX(1.02f).scaleY(1.02f).translationZ(8.0f).setDuration(200L).start();
                    view2.setBackground(gradientDrawable);
                    if (view2 instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view2;
                        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                            View childAt = viewGroup.getChildAt(childIndex);
                            // Switch extends TextView, so it is excluded explicitly to keep its
                            // own colors; only direct children are visited, not nested ones.
                            if ((childAt instanceof TextView) && !(childAt instanceof Switch)) {
                                TextView textView2 = (TextView) childAt;
                                textView2.setTextColor(-1);
                                textView2.getPaint().setFakeBoldText(true);
                            }
                        }
                        return;
                    }
                    return;
                }
                view2.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).setDuration(200L).start();
                view2.setBackgroundColor(0);
                if (view2 instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) view2;
                    for (int childIndex2 = 0; childIndex2 < viewGroup2.getChildCount(); childIndex2++) {
                        View childAt2 = viewGroup2.getChildAt(childIndex2);
                        if ((childAt2 instanceof TextView) && !(childAt2 instanceof Switch)) {
                            TextView textView3 = (TextView) childAt2;
                            textView3.setTextColor(this.selectedColor);
                            textView3.getPaint().setFakeBoldText(false);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
