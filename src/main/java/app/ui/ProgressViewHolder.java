/*
 * Holds a list row's title, progress bar and icon views so an adapter can bind progress entries.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ProgressBar progressBar;
    public ImageView iconView;
    public ProgressViewHolder(View v) { super(v); }
}
