package app.ui;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class TitleViewHolder extends BaseViewHolder {
    public TextView titleView;

    public TitleViewHolder(View v) {
        super(v);
    }
}
