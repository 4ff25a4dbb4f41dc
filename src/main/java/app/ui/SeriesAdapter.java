/*
 * Backs a series details screen and shows either season labels or the episodes of the chosen
 * season, depending on mode. Both modes read their data directly from the SeriesDetailsActivity:
 * mode 0 reads seasonKeys and selectedIndex, and other modes read seasonList. Tapping a season
 * goes through ActionClickListener, which updates the activity's selection and seasonList and
 * attaches a new mode 1 adapter for the episodes.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrirex.nextv.R;
import com.obrirex.nextv.SeriesDetailsActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class SeriesAdapter extends RecyclerView.Adapter {
    /**
     * 0 shows season labels, and any other value shows episodes.
     */
    public final int mode;
    public final SeriesDetailsActivity activity;

    public SeriesAdapter(SeriesDetailsActivity seriesDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = seriesDetailsActivity;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.activity.seasonKeys.size();
            default:
                // Reads seasonList live each time, so it must be non-null whenever an episode
                // adapter is attached.
                return this.activity.seasonList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                SeriesDetailsActivity seriesDetailsActivity = this.activity;
                final String string = (String) seriesDetailsActivity.seasonKeys.get(position);
                TextView textView = (TextView) holder.itemView;
                textView.setText(string);
                // The selected season is drawn in the activity's appColor string, parsed by
                // Color.parseColor, and all others are white. For example, with selectedIndex 2
                // only position 2 is tinted.
                textView.setTextColor(position == seriesDetailsActivity.selectedIndex ? Color.parseColor(seriesDetailsActivity.appColor) : Color.WHITE);
                textView.setOnFocusChangeListener(new FocusScaleListener(this, textView, position, 0));
                // Each bind creates a new listener that carries this row's position and season
                // key.
                textView.setOnClickListener(new ActionClickListener(this, position, string));
                return;
            default:
                SeriesDetailsActivity seriesDetailsActivity2 = this.activity;
                EpisodeItem episodeItem = (EpisodeItem) seriesDetailsActivity2.seasonList.get(position);
                View view = holder.itemView;
                TextView textView2 = (TextView) view.findViewById(R.id.episodeName);
                // The episodeName view may be missing from the inflated row, so it is null-checked
                // before setting text.
                if (textView2 != null) {
                    textView2.setText(episodeItem.name);
                }
                if (view != null) {
                    view.setOnFocusChangeListener(new FocusHighlightListener(seriesDetailsActivity2, 0));
                }
                view.setOnClickListener(new com.google.android.material.datepicker.ScreenClickListener(this, 5));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup linearLayout, int viewType) {
        switch (this.mode) {
            case 0:
                TextView textView = new TextView(linearLayout.getContext());
                // Season labels are plain TextViews built in code: bold (style 1), 18sp, and
                // focusable and clickable so that focus and tap listeners fire.
                textView.setPadding(40, 20, 40, 20);
                textView.setTextSize(18.0f);
                textView.setTypeface(null, 1);
                textView.setFocusable(true);
                textView.setClickable(true);
                return new SeasonViewHolder(textView);
            default:
                // Inflated with attachToRoot false so RecyclerView can attach the row itself. It
                // is made focusable so FocusHighlightListener receives focus changes.
                View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_episode, (ViewGroup) linearLayout, false);
                inflate.setFocusable(true);
                return new SeasonViewHolder(inflate);
        }
    }
}
