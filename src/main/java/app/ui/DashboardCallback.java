/*
 * Turns a bottom-navigation selection into a fresh tab fragment and swaps it into the dashboard.
 * The selected item id picks one of five fragment classes. The listener keeps the visible fragment
 * in `current`, so it can hide that fragment before showing the next one.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrirex.nextv.DashboardActivity;
import com.obrirex.nextv.R;

/**
 * Shows the tab the bottom navigation selects in the dashboard's fragment container.
 */
public final class DashboardCallback implements BottomNavigationView.OnItemSelectedListener {
    public final DashboardActivity activity;
    public final boolean shouldReload;
    public Fragment current;

    public DashboardCallback(DashboardActivity activity, boolean reload) {
        this.activity = activity;
        this.shouldReload = reload;
    }

    @Override
    public boolean onNavigationItemSelected(int itemId) {
        // A new instance is built on every selection, even when the same tab is picked again.
        Fragment next;
        if (itemId == R.id.nav_home) next = new HomeFragment();
        else if (itemId == R.id.nav_live) next = new LiveFragment();
        else if (itemId == R.id.nav_movies) next = new MoviesFragment();
        else if (itemId == R.id.nav_series) next = new SeriesFragment();
        else if (itemId == R.id.nav_settings) next = new SettingsFragment();
        else return false;
        // The previous fragment is hidden first so that only one tab occupies the container; on
        // the first selection there is nothing to hide.
        if (current != null) current.hide();
        current = next;
        next.show(activity, (ViewGroup) activity.findViewById(R.id.fragment_container));
        return true;
    }
}
