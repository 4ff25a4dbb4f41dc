/*
 * Binds one of two lists depending on mode. Mode 0 shows a PlayerActivity's season names, and each
 * season is a clickable label styled by whether it is the selected season. Any other mode shows a
 * TvMainActivity's sections. Each section becomes a titled row that holds its own horizontal
 * RecyclerView, fed by a MediaAdapter in mode 4. onCreateViewHolder and onBindViewHolder must
 * agree on mode, because binding casts the holder to the type that creation produced.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.R;
import com.obrirex.nextv.TvMainActivity;

public final class ContentAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final AppCompatActivity owner;

    public ContentAdapter(AppCompatActivity owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        // The count comes from the owner's live list, so the owner must call notify methods after
        // changing seasonNames or sections.
        switch (this.mode) {
            case 0:
                return ((PlayerActivity) this.owner).seasonNames.size();
            default:
                return ((TvMainActivity) this.owner).sections.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                PlayerActivity player = (PlayerActivity) this.owner;
                String season = (String) player.seasonNames.get(position);
                View holderView = holder.itemView;
                TextView name = (TextView) holderView.findViewById(R.id.seasonName);
                // If the inflated layout has no seasonName view, the row gets neither text nor a
                // click listener.
                if (name != null) {
                    name.setText(season);
                    if (season.equals(player.selectedSeason)) {
                        try {
                            // A malformed appColor makes parseColor throw. The exception is
                            // swallowed, so the text keeps whatever color the recycled view last
                            // had, but it still turns bold.
                            name.setTextColor(Color.parseColor(player.appColor));
                        } catch (Exception ignored) {
                        }
                        name.getPaint().setFakeBoldText(true);
                    } else {
                        // Both the color and the bold flag are reset explicitly, because a
                        // recycled holder may still carry the selected style from another
                        // position.
                        name.setTextColor(player.darkMode ? Color.WHITE : Color.BLACK);
                        name.getPaint().setFakeBoldText(false);
                    }
                    // The click is handed to ClickAction in mode 6 with this season's name. A new
                    // listener replaces the old one on every bind.
                    holderView.setOnClickListener(new ClickAction(this, season, 6));
                }
                return;
            default:
                // This cast relies on onCreateViewHolder having built a RowViewHolder for the same
                // mode.
                RowViewHolder rowHolder = (RowViewHolder) holder;
                TvMainActivity activity = (TvMainActivity) this.owner;
                Category category = (Category) activity.sections.get(position);
                rowHolder.title.setText(category.title);
                RecyclerView itemsList = rowHolder.list;
                // Orientation 0 is LinearLayoutManager's horizontal orientation, and the list is
                // not reversed. A fresh layout manager and adapter are set on every bind, so a
                // recycled row never shows the previous section's items.
                itemsList.setLayoutManager(new LinearLayoutManager(itemsList.getContext(), 0, false));
                itemsList.setHasFixedSize(true);
                itemsList.setItemViewCacheSize(20);
                itemsList.setAdapter(new MediaAdapter(activity, category.items, 4));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View seasonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
                return new SeasonViewHolder(seasonView);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_row, parent, false);
                RowViewHolder newHolder = new RowViewHolder(view);
                // The row's title and list are looked up once here and cached on the holder, so
                // binding needs no findViewById.
                newHolder.title = (TextView) view.findViewById(R.id.rowTitle);
                newHolder.list = (RecyclerView) view.findViewById(R.id.rowRecyclerView);
                return newHolder;
        }
    }
}
