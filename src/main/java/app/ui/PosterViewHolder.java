package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import recycler.BaseViewHolder;

public final class PosterViewHolder extends BaseViewHolder {
    public CardView card;
    public ImageView poster;
    public TextView title;

    public PosterViewHolder(View view) {
        super(view);
    }
}
