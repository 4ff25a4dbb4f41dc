/*
 * Holds a poster cell's card, image and title views for a RecyclerView; the constructor leaves all
 * three fields null, so they must be assigned after creation.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView poster;
    public TextView title;

    public PosterViewHolder(View view) {
        super(view);
    }
}
