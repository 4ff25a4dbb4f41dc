package app.ui;

import com.obrirex.nextv.DashboardActivity;

import listeners.Listener;

/**
 * Only stores the activity and reload flag given at construction.
 */
public final class DashboardCallback implements Listener {
    public final DashboardActivity activity;
    public final boolean shouldReload;

    public DashboardCallback(DashboardActivity activity, boolean reload) {
        this.activity = activity;
        this.shouldReload = reload;
    }
}
