/*
 * Runs on the main thread after a tab's load has failed. Unless the fragment has lost its context
 * or has flagged itself destroyed or paused, it hides that tab's loading bar and shows a short
 * error toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

/** A tab's list failed to load: hides the tab's loading bar and tells the user. VodFailure and SeriesFailure are this class. */
public class LiveFailure implements Runnable {
    public final Object fragment;
    public final int mode;

    public LiveFailure(Object fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) this.fragment;
        // A detached fragment has no context for the toast, so nothing is done.
        if (f.getContext() == null) return;
        if (f instanceof LiveFragment) {
            if (((LiveFragment) f).destroyed) return;
            ((LiveFragment) f).progressBar.setVisibility(View.GONE);
        } else if (f instanceof MoviesFragment) {
            if (((MoviesFragment) f).paused) return;
            ((MoviesFragment) f).loadingBar.setVisibility(View.GONE);
        } else {
            // Any fragment that is neither Live nor Movies is cast to SeriesFragment.
            if (((SeriesFragment) f).paused) return;
            ((SeriesFragment) f).loadingBar.setVisibility(View.GONE);
        }
        Toast.makeText(f.getContext(), "خطأ في الاتصال بالسيرفر", Toast.LENGTH_SHORT).show();
    }
}
