/*
 * Scales a focused poster card to 110% with raised elevation and the host activity's accent
 * colour, then restores normal size, zero elevation and a fixed dark background when focus leaves.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import com.obrirex.nextv.TvMainActivity;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final PosterCardHolder holder;
    public final MediaAdapter host;

    public CardFocusListener(MediaAdapter host, PosterCardHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        MediaAdapter fragment = this.host;
        PosterCardHolder holder = this.holder;
        if (hasFocus) {
            view.animate().scaleX(1.1f).scaleY(1.1f).translationZ(20.0f).start();
            // The adapter's host is cast to TvMainActivity, so any other host throws
            // ClassCastException on focus.
            holder.cardView.setCardBackgroundColor(((TvMainActivity) fragment.host).accentColor);
        } else {
            view.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).start();
            holder.cardView.setCardBackgroundColor(Color.parseColor("#150E20"));
        }
    }
}
