package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Category sheet row: filled with the app colour and white text while focused, plain app-colour text otherwise. */
public final class DrawableFocusListener implements View.OnFocusChangeListener {
    public final GradientDrawable background;
    public final TitleViewHolder holder;
    public final String appColor;

    public DrawableFocusListener(GradientDrawable background, TitleViewHolder holder, String appColor) {
        this.background = background;
        this.holder = holder;
        this.appColor = appColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(hasFocus ? this.background : null);
        this.holder.titleView.setTextColor(hasFocus ? Color.WHITE : Color.parseColor(this.appColor));
    }
}
