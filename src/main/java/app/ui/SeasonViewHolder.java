/*
 * Plain holder for season rows; ContentAdapter looks up its views when binding.
 */
package app.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public SeasonViewHolder(View v) {
        super(v);
    }
}
