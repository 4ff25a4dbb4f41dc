package app.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class SeasonViewHolder extends BaseViewHolder {
    public SeasonViewHolder(View v) {
        super(v);
    }
}
