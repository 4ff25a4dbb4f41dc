package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ListRefresher implements Runnable {
    public final int mode; public final SeriesFragment owner; public final ArrayList items;
    public ListRefresher(SeriesFragment owner, ArrayList items, int mode) { this.mode=mode; this.owner=owner; this.items=items; }

    @Override public final void run() {
        switch (mode) {
            case 0:
                SeriesFragment owner = this.owner;
                if (owner.paused || owner.getContext() == null) return;
                SeriesFragment.cachedItems.clear();
                SeriesFragment.cachedItems.addAll(items);
                break;
            default:
                SeriesFragment owner2 = this.owner;
                if (owner2.paused || owner2.getContext() == null) return;
                owner2.searchResults.addAll(items);
                owner2.loadingBar.setVisibility(View.GONE);
                owner2.searchAdapter.notifyDataSetChanged();
                break;
        }
    }
}
