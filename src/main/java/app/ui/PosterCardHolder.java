package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class PosterCardHolder extends i1.y0_2 {
    public CardView cardView;
    public ImageView image;
    public TextView name;

    public PosterCardHolder(View view) {
        super(view);
    }
}
