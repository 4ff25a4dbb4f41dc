/*
 * Main-thread Runnable that hides the activity's loading layout, but only while its request id
 * still equals the activity's loadStartTime. The mode is stored but not checked, so every mode
 * takes this path.
 */
package app.ui;

import android.view.View;

import com.obrirex.nextv.TvMainActivity;

public final class ActivityUpdateTask implements Runnable {
    public final int mode;
    public final TvMainActivity activity;
    public final long requestId;

    public ActivityUpdateTask(TvMainActivity activity, long requestId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            default:
                // A mismatch means a newer load has started, and that load controls the loading
                // layout.
                if (this.requestId == this.activity.loadStartTime) {
                    this.activity.loadingLayout.setVisibility(View.GONE);
                }
                return;
        }
    }
}
