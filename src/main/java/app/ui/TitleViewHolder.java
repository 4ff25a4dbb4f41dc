/*
 * Wraps a row view for a RecyclerView; the constructor does not assign titleView.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TitleViewHolder(View v) {
        super(v);
    }
}
