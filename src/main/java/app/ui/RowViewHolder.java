/*
 * Holds a row's title and nested RecyclerView; both fields stay null until they are assigned after
 * construction.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView list;
    public TextView title;

    public RowViewHolder(View view) {
        super(view);
    }
}
