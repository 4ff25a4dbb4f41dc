/*
 * Main-thread step that delivers items loaded elsewhere into MoviesFragment. Mode 0 replaces the
 * static streams list. Any other mode appends to the search results, hides the loading bar and
 * notifies the search adapter. Both modes return early once the fragment is paused or no longer
 * has a context.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ListRefresher implements Runnable {
    public final int mode; public final MoviesFragment owner; public final ArrayList items;
    public ListRefresher(MoviesFragment owner, ArrayList items, int mode) { this.mode=mode; this.owner=owner; this.items=items; }

    @Override public final void run() {
        switch (mode) {
            case 0:
                MoviesFragment owner = this.owner;
                if (owner.paused || owner.getContext() == null) return;
                // Clearing and then adding makes this a full replacement. No adapter is notified
                // in this mode.
                MoviesFragment.streams.clear();
                MoviesFragment.streams.addAll(items);
                break;
            default:
                MoviesFragment owner2 = this.owner;
                if (owner2.paused || owner2.getContext() == null) return;
                owner2.searchResults.addAll(items);
                owner2.loadingBar.setVisibility(View.GONE);
                owner2.searchAdapter.notifyDataSetChanged();
                break;
        }
    }
}
