/*
 * Applies a loaded list to a SeriesFragment and does nothing once that fragment is paused or no
 * longer has a context. Mode 0 replaces the contents of the static streams list. Any other mode
 * appends to favoriteItems, hides the loading bar and refreshes the favorites adapter.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ListUpdater implements Runnable {
    public final int mode;
    public final SeriesFragment fragment;
    public final ArrayList items;

    public ListUpdater(SeriesFragment fragment, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SeriesFragment movie2F = this.fragment;
                if (!movie2F.paused && movie2F.getContext() != null) {
                    // Clearing and then adding replaces the contents while keeping the same shared
                    // list object.
                    SeriesFragment.streams.clear();
                    SeriesFragment.streams.addAll(this.items);
                }
                return;
            default:
                SeriesFragment moviesFragment = this.fragment;
                if (!moviesFragment.paused && moviesFragment.getContext() != null) {
                    moviesFragment.favoriteItems.addAll(this.items);
                    moviesFragment.loadingBar.setVisibility(View.GONE);
                    moviesFragment.favoritesAdapter.notifyDataSetChanged();
                }
        }
    }
}
