package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;

public final class RowViewHolder extends BaseViewHolder {
    public RecyclerView list;
    public TextView title;

    public RowViewHolder(View view) {
        super(view);
    }
}
