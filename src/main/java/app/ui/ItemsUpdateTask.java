package app.ui;

import java.util.ArrayList;

public final class ItemsUpdateTask implements Runnable {
    public final int mode;
    public final MoviesFragment owner;
    public final ArrayList items;

    public ItemsUpdateTask(MoviesFragment owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MoviesFragment f = (MoviesFragment) this.owner;
                if (f.destroyed || f.getContext() == null) {
                    return;
                }
                MoviesFragment.cachedFavorites.clear();
                MoviesFragment.cachedFavorites.addAll(this.items);
                return;
            default:
                MoviesFragment fragment = (MoviesFragment) this.owner;
                if (fragment.destroyed || fragment.getContext() == null) {
                    return;
                }
                fragment.searchResults.addAll(this.items);
                fragment.progressBar.setVisibility(8);
                fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
