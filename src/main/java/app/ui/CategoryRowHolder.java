package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryRowHolder extends i1.y0_2 {
    public TextView title;
    public RecyclerView recycler;

    public CategoryRowHolder(View view) {
        super(view);
    }
}
