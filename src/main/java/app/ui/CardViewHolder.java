/*
 * Holds a card's container, title and icon views so a list adapter can fill them without looking
 * them up again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView titleView;
    public ImageView iconView;
    public CardViewHolder(View v) { super(v); }
}
