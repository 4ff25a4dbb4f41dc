package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder with a title, progress bar and icon; the constructor leaves these fields null.
 */
public final class ProgressViewHolder extends recycler.BaseViewHolder {
    public TextView titleView;
    public ProgressBar progressBar;
    public ImageView iconView;
    public ProgressViewHolder(View v) { super(v); }
}
