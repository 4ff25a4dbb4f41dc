/*
 * After every edit, filters a tab's full static stream list by the trimmed query into the
 * fragment's result list and shows it in a three-column grid titled with the query. mode decides
 * which fragment class the stored object is cast to and which of its fields supply the source
 * list, results, grid, adapter and title, so a mode that doesn't match the object's class throws
 * ClassCastException. The match is a case-insensitive substring test on each item's name.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shows the tab's streams whose name holds the search text (modes 0 live, 1 movies, 2 series) in its grid. */
public final class SearchWatcher implements TextWatcher {
    public final Object fragment;
    public final int mode;

    public SearchWatcher(Object fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or all-space query matches every name, since contains("") is true, so clearing
        // the box lists the whole tab.
        String query = s.toString().trim().toLowerCase();
        ArrayList all, results;
        RecyclerView list;
        HomeRowAdapter adapter;
        TextView title;
        if (this.mode == 0) {
            LiveFragment f = (LiveFragment) this.fragment;
            // Edits are ignored once the fragment is destroyed or detached, because its views may
            // be gone.
            if (f.destroyed || f.getContext() == null) return;
            all = LiveFragment.streams; results = f.searchResults; list = f.moviesList; adapter = f.searchAdapter; title = f.titleView;
        } else if (this.mode == 1) {
            MoviesFragment f = (MoviesFragment) this.fragment;
            if (f.paused || f.getContext() == null) return;
            all = MoviesFragment.streams; results = f.searchResults; list = f.moviesRecycler; adapter = f.searchAdapter; title = f.titleText;
        } else {
            SeriesFragment f = (SeriesFragment) this.fragment;
            if (f.paused || f.getContext() == null) return;
            // The series tab filters into favoriteItems and favoritesAdapter, the same list the
            // favorites button fills, so a search replaces the favorites shown.
            all = SeriesFragment.streams; results = f.favoriteItems; list = f.moviesRecycler; adapter = f.favoritesAdapter; title = f.mainTitle;
        }
        results.clear();
        for (Object item : all) {
            // Anything that is not a LiveChannel is cast to MediaItem.
            String name = item instanceof LiveChannel ? ((LiveChannel) item).name : ((MediaItem) item).name;
            if (name.toLowerCase().contains(query)) results.add(item);
        }
        title.setText("\ud83d\udd0d " + s.toString().trim());
        // The layout manager and adapter are replaced only when another adapter is in place, so
        // typing doesn't rebuild the grid on each keystroke.
        if (list.getAdapter() != adapter) {
            list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
            list.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
