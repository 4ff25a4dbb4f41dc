/*
 * Rotates the home banner through HomeFragment.loadedLive. Each run shows the item at currentIndex
 * in the title, background and poster, and wires the play card to that item. It then advances the
 * index and reposts itself on the fragment's handler six seconds later, so one posted instance
 * keeps the cycle going.
 */
package tasks;

import app.ui.HomeFragment;
import app.ui.MediaItem;
import app.ui.StreamClickListener;

/** Home banner rotation (mode 11): shows the next of the first movies, then again after a few seconds. */
public class RefreshRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int mode;

    public RefreshRunnable(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        HomeFragment f = this.fragment;
        // Returning here also ends the rotation, because nothing is reposted.
        if (f.paused || f.getContext() == null || HomeFragment.loadedLive.isEmpty()) return;
        // Wraps the index into range, since the list can change between runs; for example, 5 with
        // two items becomes 1.
        f.currentIndex = f.currentIndex % HomeFragment.loadedLive.size();
        MediaItem item = (MediaItem) HomeFragment.loadedLive.get(f.currentIndex);
        f.bannerTitle.setText(item.name);
        com.bumptech.glide.Glide.with(f.requireContext()).load(item.icon).into(f.bannerBg);
        com.bumptech.glide.Glide.with(f.requireContext()).load(item.icon).into(f.bannerPoster);
        f.playBannerCard.setOnClickListener(new StreamClickListener(f.requireContext(), item, 0));
        f.currentIndex++;
        f.handler.postDelayed(this, 6000);
    }
}
