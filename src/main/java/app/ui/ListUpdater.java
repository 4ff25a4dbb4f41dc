package app.ui;

import java.util.ArrayList;

public final class ListUpdater implements Runnable {
    public final int mode;
    public final MoviesFragment2 fragment;
    public final ArrayList items;

    public ListUpdater(MoviesFragment2 fragment, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MoviesFragment2 movie2F = this.fragment;
                if (!movie2F.paused && movie2F.getContext() != null) {
                    ArrayList searchResults = MoviesFragment2.searchResults;
                    searchResults.clear();
                    searchResults.addAll(this.items);
                }
                return;
            default:
                MoviesFragment2 moviesFragment = this.fragment;
                if (!moviesFragment.paused && moviesFragment.getContext() != null) {
                    moviesFragment.favoriteItems.addAll(this.items);
                    moviesFragment.loadingBar.setVisibility(8);
                    moviesFragment.favoritesAdapter.notifyDataSetChanged();
                }
        }
    }
}
