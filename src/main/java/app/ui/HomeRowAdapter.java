/*
 * Drives the home screens as nested horizontal lists, with the layout and binding chosen by a mode
 * fixed at construction. Mode 0 shows category rows, and each row gets its own mode 3 adapter that
 * shows media cards. Mode 2 shows rows of live channels through a mode 1 adapter. Any other mode
 * shows series rows of mode 4 poster cards. On every bind, each mode reads the dark_mode
 * preference from NextvPrefs to choose its colours. Taps on a single channel or media item go to
 * ClickAction or StreamClickListener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.nextv.R;

import java.util.List;

public final class HomeRowAdapter extends RecyclerView.Adapter {
    public static long lastLoadStamp = 0;
    public static long lastSyncStamp = 0;
    public static long lastRefreshStamp = 0;

    /**
     * The element type depends on mode: CategoryItem for 0, 2 and the default, LiveChannel for 1,
     * and MediaItem for 3 and 4. A mismatch fails with a ClassCastException in onBindViewHolder.
     */
    public List items;
    /**
     * Decides the layout, the holder class and the bind logic. The viewType that RecyclerView
     * passes is ignored, so every row of one adapter looks the same.
     */
    public final int mode;

    /**
     * The first argument becomes mode, not a RecyclerView view type.
     */
    public HomeRowAdapter(int viewType, List<?> items) {
        this.mode = viewType;
        this.items = items;
    }

    /**
     * This constructor leaves items null. getItemCount reads items in every mode, so items must be
     * assigned before the adapter is attached.
     */
    public HomeRowAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the same size, so the count does not vary by mode.
        switch (mode) {
            case 0: return items.size();
            case 1: return items.size();
            case 2: return items.size();
            case 3: return items.size();
            case 4: return items.size();
            default: return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (mode) {
            // Mode 0: a category row whose nested list is filled by a mode 3 adapter during bind.
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_row, viewGroup, false);
                CategoryRowHolder holder = new CategoryRowHolder(view);
                holder.title = view.findViewById(R.id.categoryTitle);
                holder.recycler = view.findViewById(R.id.rowRecycler);
                return holder;
            }
            // Mode 1: a live channel tile, which is the child of a mode 2 row.
            case 1: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live, viewGroup, false);
                PosterViewHolder holder = new PosterViewHolder(view);
                holder.poster = view.findViewById(R.id.liveImage);
                holder.title = view.findViewById(R.id.liveName);
                holder.card = view.findViewById(R.id.liveCard);
                return holder;
            }
            // Mode 2 reuses the category row layout but through RowViewHolder, which names its
            // nested recycler list instead of recycler.
            case 2: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_row, viewGroup, false);
                RowViewHolder holder = new RowViewHolder(view);
                holder.title = view.findViewById(R.id.categoryTitle);
                holder.list = view.findViewById(R.id.rowRecycler);
                return holder;
            }
            // Mode 3: a media card inside a mode 0 row, held by CardViewHolder with its own field
            // names.
            case 3: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie, viewGroup, false);
                CardViewHolder holder = new CardViewHolder(view);
                holder.iconView = view.findViewById(R.id.movieImage);
                holder.titleView = view.findViewById(R.id.movieName);
                holder.cardView = view.findViewById(R.id.movieCard);
                return holder;
            }
            // Mode 4 inflates the same item layout as mode 3 but binds through PosterViewHolder.
            // It is the child of a default-mode series row.
            case 4: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie, viewGroup, false);
                PosterViewHolder holder = new PosterViewHolder(view);
                holder.poster = view.findViewById(R.id.movieImage);
                holder.title = view.findViewById(R.id.movieName);
                holder.card = view.findViewById(R.id.movieCard);
                return holder;
            }
            // Any mode other than 0 to 4 builds a series category row, using a separate layout and
            // its own view ids.
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_series_category_row, viewGroup, false);
                CategoryRowHolder holder = new CategoryRowHolder(view);
                holder.title = view.findViewById(R.id.seriesCategoryName);
                holder.recycler = view.findViewById(R.id.seriesRowRecycler);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (mode) {
            // Each bind builds a new nested adapter and layout manager. A recycled row holder
            // therefore shows the new category's items instead of keeping the previous ones.
            case 0: {
                CategoryRowHolder holder = (CategoryRowHolder) viewHolder;
                CategoryItem item = (CategoryItem) items.get(i);
                View root = holder.itemView;
                RecyclerView recycler = holder.recycler;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                // The preference is read on each bind and defaults to true, so with nothing saved
                // the headings are white.
                boolean isDark = prefs.getBoolean("dark_mode", true);
                holder.title.setTextColor(isDark ? Color.WHITE : Color.BLACK);
                holder.title.setText(item.title);
                // The child mode 3 adapter casts each entry of item.items to MediaItem.
                HomeRowAdapter rowAdapter = new HomeRowAdapter(3, item.items);
                recycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
                recycler.setAdapter(rowAdapter);
                return;
            }
            case 1: {
                PosterViewHolder holder = (PosterViewHolder) viewHolder;
                LiveChannel channel = (LiveChannel) items.get(i);
                View root = holder.itemView;
                CardView card = holder.card;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                boolean isDark = prefs.getBoolean("dark_mode", true);
                holder.title.setText(channel.name);
                // hide_names defaults to false. Only this mode honours it, because modes 3 and 4
                // always set their titles to VISIBLE.
                holder.title.setVisibility(prefs.getBoolean("hide_names", false) ? View.GONE : View.VISIBLE);
                holder.title.setTextColor(isDark ? Color.WHITE : Color.parseColor("#1A1A1A"));
                // card is null-checked in case the layout lacks that id. The dark theme gives a
                // flat #222222 card with elevation 0, and the light theme gives a white card with
                // elevation 12.
                if (card != null) {
                    if (isDark) {
                        card.setCardBackgroundColor(Color.parseColor("#222222"));
                        card.setCardElevation(0f);
                    } else {
                        card.setCardBackgroundColor(Color.WHITE);
                        card.setCardElevation(12f);
                    }
                }
                // Glide loads the channel's icon into the poster ImageView.
                com.bumptech.glide.Glide.with(context).load(channel.icon).d(t1.k_2.b).j().e().into(holder.poster);
                // A tap hands the context and the channel to ClickAction with code 3.
                root.setOnClickListener(new ClickAction(context, channel, 3));
                return;
            }
            case 2: {
                RowViewHolder holder = (RowViewHolder) viewHolder;
                CategoryItem item = (CategoryItem) items.get(i);
                View root = holder.itemView;
                RecyclerView recycler = holder.list;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                boolean isDark = prefs.getBoolean("dark_mode", true);
                holder.title.setTextColor(isDark ? Color.WHITE : Color.BLACK);
                holder.title.setText(item.title);
                // The child mode 1 adapter casts each entry of item.items to LiveChannel.
                HomeRowAdapter rowAdapter = new HomeRowAdapter(1, item.items);
                recycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
                recycler.setAdapter(rowAdapter);
                return;
            }
            case 3: {
                CardViewHolder holder = (CardViewHolder) viewHolder;
                MediaItem item = (MediaItem) items.get(i);
                View root = holder.itemView;
                CardView card = holder.cardView;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                boolean isDark = prefs.getBoolean("dark_mode", true);
                holder.titleView.setText(item.name);
                holder.titleView.setVisibility(View.VISIBLE);
                // Light mode uses #1A1A1A for item titles, while row headings use plain black.
                holder.titleView.setTextColor(isDark ? Color.WHITE : Color.parseColor("#1A1A1A"));
                if (card != null) {
                    if (isDark) {
                        card.setCardBackgroundColor(Color.parseColor("#222222"));
                        card.setCardElevation(0f);
                    } else {
                        card.setCardBackgroundColor(Color.WHITE);
                        card.setCardElevation(12f);
                    }
                }
                com.bumptech.glide.Glide.with(context).load(item.icon).d(t1.k_2.b).j().e().into(holder.iconView);
                // Passes code 0 to StreamClickListener. Mode 4 passes 1 for the same MediaItem
                // type, so this code is the only thing that separates the two taps.
                root.setOnClickListener(new StreamClickListener(context, item, 0));
                return;
            }
            case 4: {
                PosterViewHolder holder = (PosterViewHolder) viewHolder;
                MediaItem item = (MediaItem) items.get(i);
                View root = holder.itemView;
                CardView card = holder.card;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                boolean isDark = prefs.getBoolean("dark_mode", true);
                holder.title.setText(item.name);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setTextColor(isDark ? Color.WHITE : Color.parseColor("#1A1A1A"));
                if (card != null) {
                    if (isDark) {
                        card.setCardBackgroundColor(Color.parseColor("#222222"));
                        card.setCardElevation(0f);
                    } else {
                        card.setCardBackgroundColor(Color.WHITE);
                        card.setCardElevation(12f);
                    }
                }
                com.bumptech.glide.Glide.with(context).load(item.icon).d(t1.k_2.b).j().e().into(holder.poster);
                // Code 1 marks a tap that came from a series row card.
                root.setOnClickListener(new StreamClickListener(context, item, 1));
                return;
            }
            default: {
                CategoryRowHolder categoryViewHolder = (CategoryRowHolder) viewHolder;
                CategoryItem item = (CategoryItem) items.get(i);
                View root = categoryViewHolder.itemView;
                RecyclerView recycler = categoryViewHolder.recycler;
                Context context = root.getContext();
                SharedPreferences prefs = context.getSharedPreferences("NextvPrefs", Context.MODE_PRIVATE);
                boolean isDark = prefs.getBoolean("dark_mode", true);
                categoryViewHolder.title.setTextColor(isDark ? Color.WHITE : Color.BLACK);
                categoryViewHolder.title.setText(item.title);
                // The child mode 4 adapter casts each entry of item.items to MediaItem.
                HomeRowAdapter rowAdapter = new HomeRowAdapter(4, item.items);
                recycler.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
                recycler.setAdapter(rowAdapter);
                return;
            }
        }
    }
}
