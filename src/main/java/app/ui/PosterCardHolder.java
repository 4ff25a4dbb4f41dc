/*
 * Holds one row's card, image and name text. The fields stay null until the code that inflates the
 * row assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class PosterCardHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView image;
    public TextView name;

    public PosterCardHolder(View view) {
        super(view);
    }
}
