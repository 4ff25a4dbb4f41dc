/*
 * Handles a tap on one of two kinds of list row, and which kind depends on the constructor that
 * built it. For a downloaded-media row, it deletes the file. Only if that deletion succeeds does
 * it remove the row from the adapter's list, notify the adapter, and switch the host screen to its
 * empty state once nothing is left. For a season row, it records the tapped position, redraws the
 * season labels, looks up that season's episodes and attaches a fresh episode adapter.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.nextv.MainActivity;
import com.obrirex.nextv.SeriesDetailsActivity;

import java.io.File;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 means media deletion, and any other value (the season
     * constructor uses 1) means season selection.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * payload holds a File in mode 0 and a season key String in mode 1. position is the row's
     * index in the adapter.
     */
    public final Object payload; public final int position;

    public ActionClickListener(SeriesAdapter seriesAdapter, int position, String season) {
        this.mode = 1;
        this.adapter = seriesAdapter;
        this.position = position;
        this.payload = season;
    }

    public ActionClickListener(MediaAdapter mediaAdapter, File file, int position) {
        this.mode = 0;
        this.adapter = mediaAdapter;
        this.payload = file;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaAdapter mediaAdapter = (MediaAdapter) this.adapter;
                File file = (File) this.payload;
                int index = this.position;
                MainActivity mainActivity = (MainActivity) mediaAdapter.host;
                List list = mediaAdapter.items;
                try {
                    // The list and the adapter change only when delete returns true, so a file
                    // that cannot be removed keeps its row.
                    if (file.delete()) {
                        list.remove(index);
                        mediaAdapter.notifyItemRemoved(index);
                        // Rebinds the rows from index onward so that the items after the removed
                        // one pick up their new positions. For example, removing index 2 of 5
                        // leaves 4 items and rebinds from 2.
                        mediaAdapter.notifyItemRangeChanged(index, list.size());
                        Toast.makeText(mainActivity, "تم حذف الفيلم لتوفير المساحة 🗑️", Toast.LENGTH_SHORT).show();
                        if (list.isEmpty()) {
                            mainActivity.emptyStateLayout.setVisibility(View.VISIBLE);
                            mainActivity.downloadsRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            default:
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.adapter;
                String season = (String) this.payload;
                SeriesDetailsActivity seriesDetailsActivity = seriesAdapter.activity;
                seriesDetailsActivity.selectedIndex = this.position;
                // Rebinds every season label so the highlight colour moves to the newly stored
                // selectedIndex.
                seriesAdapter.notifyDataSetChanged();
                seriesDetailsActivity.seasonList = (List) seriesDetailsActivity.episodesBySeason.get(season);
                // A season key with no entry stops here, before a mode 1 adapter is attached,
                // because that adapter sizes itself from seasonList.
                if (seriesDetailsActivity.seasonList == null) return;
                RecyclerView recyclerView = seriesDetailsActivity.episodesRecycler;
                if (recyclerView != null) {
                    recyclerView.setAdapter(new SeriesAdapter(seriesDetailsActivity, 1));
                }
        }
    }
}
