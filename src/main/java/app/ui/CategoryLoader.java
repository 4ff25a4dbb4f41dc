/*
 * Background step that fills one of HomeFragment's shared static item lists from a URL and then
 * hands off to the owner's handler to show it. Mode 0 loads with type "live", mode 1 with "vod"
 * and any other mode with "series". Each mode then posts an AdapterUpdater whose mode selects the
 * matching list: 2 for live, 1 for movies and 0 for series.
 */
package app.ui;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CategoryLoader implements Runnable {
    public final int mode; public final HomeFragment owner; public final String url; public final Handler handler; public final AtomicInteger counter;
    public CategoryLoader(HomeFragment owner, String url, Handler handler, AtomicInteger counter, int mode) { this.mode=mode; this.owner=owner; this.url=url; this.handler=handler; this.counter=counter; }

    @Override public final void run() {
        switch (mode) {
            case 0:
                String url0 = this.url;
                // The exception is swallowed, so the update is still posted and the shared counter
                // still advances when loading fails.
                try { HomeFragment.loadStreams(url0, HomeFragment.liveItems, 15, "live"); } catch (Exception ignored) {}
                AdapterUpdater updater0 = new AdapterUpdater(owner, counter, 2);
                handler.post(updater0); break;
            case 1:
                String url1 = this.url;
                ArrayList list = HomeFragment.movieItems;
                try {
                    HomeFragment.loadStreams(url1, list, 20, "vod");
                    // Copies at most the first eight loaded items into loadedLive. For example, 20
                    // loaded items copy 8, and 5 copy 5. A failure partway keeps whatever was
                    // added before it.
                    for (int i = 0; i < Math.min(list.size(), 8); i++) HomeFragment.loadedLive.add((MediaItem) list.get(i));
                } catch (Exception ignored) {}
                AdapterUpdater updater1 = new AdapterUpdater(owner, counter, 1);
                handler.post(updater1); break;
            default:
                String url2 = this.url;
                try { HomeFragment.loadStreams(url2, HomeFragment.seriesItems, 15, "series"); } catch (Exception ignored) {}
                AdapterUpdater updater2 = new AdapterUpdater(owner, counter, 0);
                handler.post(updater2); break;
        }
    }
}
