/*
 * Holds a list row's title, subtitle and icon views for an adapter to bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView, subtitleView;
    public ImageView iconView;
    public ItemViewHolder(View v) { super(v); }
}
