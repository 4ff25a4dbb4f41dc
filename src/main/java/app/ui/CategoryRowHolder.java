/*
 * Caches a row's heading text and its nested list. HomeRowAdapter assigns both fields right after
 * inflating the row.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryRowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView recycler;

    public CategoryRowHolder(View view) {
        super(view);
    }
}
