/*
 * Runs on the owner's handler thread after a background load and installs a fresh row adapter on
 * one of HomeFragment's three trend lists, chosen by mode: 0 for series, 1 for movies, any other
 * value for live. The adapter is skipped while the fragment is paused, but every mode still calls
 * onLoadFinished with the shared counter, so completion is reported either way.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdapterUpdater implements Runnable {
    public final int mode; public final HomeFragment owner; public final AtomicInteger counter;
    public AdapterUpdater(HomeFragment owner, AtomicInteger counter, int mode) { this.mode=mode; this.owner=owner; this.counter=counter; }

    @Override public final void run() {
        switch (mode) {
            case 0:
                HomeFragment owner = this.owner;
                if (!owner.paused) owner.seriesTrendList.setAdapter(new HomeRowAdapter(4, HomeFragment.seriesItems));
                owner.onLoadFinished(counter);
                break;
            case 1:
                HomeFragment owner2 = this.owner;
                if (!owner2.paused) {
                    owner2.movieTrendList.setAdapter(new HomeRowAdapter(3, HomeFragment.movieItems));
                    // The refresh task is created and posted only when loadedLive already holds
                    // items. It is stored in refreshTask on the owner.
                    if (!HomeFragment.loadedLive.isEmpty()) { owner2.refreshTask = new tasks.RefreshRunnable(owner2, 11); owner2.handler.post(owner2.refreshTask); }
                }
                owner2.onLoadFinished(counter);
                break;
            default:
                HomeFragment owner3 = this.owner;
                if (!owner3.paused) owner3.liveTrendList.setAdapter(new HomeRowAdapter(1, HomeFragment.liveItems));
                owner3.onLoadFinished(counter);
                break;
        }
    }
}
