/*
 * Handles clicks on buttons inside a dialog opened from TvMainActivity, choosing its behaviour by
 * the action code given at construction, and dismisses the dialog afterwards. Action 0 drops the
 * activity's cached item lists and empties Glide's caches, handing the disk part to a
 * TvMainBackgroundTask on a new thread. Every other code resets the activity's filter through
 * filterItems("", "all").
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obrirex.nextv.TvMainActivity;

import util.ThreadUtil;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final TvMainActivity activity;
    public final Dialog dialog;

    public DialogClickListener(TvMainActivity tvMainActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = tvMainActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TvMainActivity activity = this.activity;
                Dialog dialog = this.dialog;
                // Nulling the three lists releases the live, movie and series data that the
                // activity holds.
                activity.liveItems = null;
                activity.movieItems = null;
                activity.seriesItems = null;
                // Clears Glide's in-memory caches here; the disk cache is cleared on a background thread
                Glide glide = Glide.get(activity);
                // This throws when called off the main thread, so this listener must run on the UI
                // thread before the in-memory clears below.
                ThreadUtil.assertMainThread();
                glide.k.e(0L);
                glide.j.q();
                glide.m.a();
                // Action 1 of TvMainBackgroundTask refuses to run on the main thread, which is why
                // it gets a separate Thread here.
                new Thread(new TvMainBackgroundTask(activity, 1)).start();
                Toast.makeText(activity, "تم تنظيف الذاكرة 🚀", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            default:
                TvMainActivity activity2 = this.activity;
                Dialog dialog2 = this.dialog;
                activity2.filterItems("", "all");
                dialog2.dismiss();
                return;
        }
    }
}
