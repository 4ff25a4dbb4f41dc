/*
 * Main-thread Runnable that hands a finished item list to a LiveFragment. Mode 0 replaces the
 * shared static streams list. Any other mode appends search results, hides the progress bar and
 * refreshes the search adapter.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ItemsUpdateTask implements Runnable {
    public final int mode;
    public final LiveFragment owner;
    public final ArrayList items;

    public ItemsUpdateTask(LiveFragment owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LiveFragment f = this.owner;
                // A fragment that is destroyed or detached from its context gets no update, so
                // views on a dead fragment are never touched.
                if (f.destroyed || f.getContext() == null) {
                    return;
                }
                LiveFragment.streams.clear();
                LiveFragment.streams.addAll(this.items);
                return;
            default:
                LiveFragment fragment = this.owner;
                if (fragment.destroyed || fragment.getContext() == null) {
                    return;
                }
                // This appends, so the caller must clear searchResults before a new search, or old
                // results remain.
                fragment.searchResults.addAll(this.items);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
