/*
 * Click handler for the home screen's section shortcuts. It finds the matching bottom navigation
 * item on the hosting DashboardActivity (movies for mode 0, series for mode 1, live otherwise) and
 * calls performClick on it, so the dashboard's own navigation handles the switch.
 */
package app.ui;

import android.view.View;

import com.obrirex.nextv.DashboardActivity;
import com.obrirex.nextv.R;

import java.util.ArrayList;

public final class NavClickListener implements View.OnClickListener {
    public final int mode; public final HomeFragment owner;
    public NavClickListener(HomeFragment owner, int mode) { this.mode=mode; this.owner=owner; }

    @Override public final void onClick(View view) {
        // switch to the matching tab of the dashboard's bottom navigation
        switch (mode) {
            case 0:
                ArrayList<MediaItem> list0 = HomeFragment.loadedLive;
                // Any failure is swallowed and the click does nothing. Examples are a detached
                // fragment with a null activity, a host of another type, or a layout without the
                // item.
                try { ((DashboardActivity) this.owner.getActivity()).findViewById(R.id.nav_movies).performClick(); } catch (Exception ignored) {} break;
            case 1:
                ArrayList<MediaItem> list1 = HomeFragment.loadedLive;
                try { ((DashboardActivity) this.owner.getActivity()).findViewById(R.id.nav_series).performClick(); } catch (Exception ignored) {} break;
            default:
                ArrayList<MediaItem> list2 = HomeFragment.loadedLive;
                try { ((DashboardActivity) this.owner.getActivity()).findViewById(R.id.nav_live).performClick(); } catch (Exception ignored) {} break;
        }
    }
}
