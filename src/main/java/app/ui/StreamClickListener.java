/*
 * Opens the player for a movie or a series item, depending on `mode`. Each click passes the item's
 * id, name, category and icon to `PlayerActivity`, along with a type string. Each mode has a 500
 * ms debounce kept in a static field on `HomeRowAdapter`, so the limit is shared by every listener
 * instance of that mode.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrirex.nextv.PlayerActivity;

public final class StreamClickListener implements View.OnClickListener {
    public final int mode; // 0: فيلم، غير ذلك: مسلسل
    public final Context context;
    public final MediaItem stream;

    public StreamClickListener(Context context, MediaItem stream, int mode) {
        this.mode = mode;
        this.context = context;
        this.stream = stream;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // A click within 500 ms of the last accepted one is ignored. For example, after a
                // click at t=1000, one at t=1300 is dropped, and because the stamp is not updated,
                // one at t=1550 goes through.
                if (System.currentTimeMillis() - HomeRowAdapter.lastSyncStamp < 500) return;
                HomeRowAdapter.lastSyncStamp = System.currentTimeMillis();

                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("STREAM_ID", stream.id);
                intent.putExtra("STREAM_NAME", stream.name);
                intent.putExtra("STREAM_TYPE", "movie"); 
                intent.putExtra("CATEGORY_ID", stream.categoryId); 
                intent.putExtra("STREAM_ICON", stream.icon); 
                // With these flags an existing `PlayerActivity` on top of the stack is reused, and
                // any activities above an existing instance are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
            default: {
                // Series clicks use their own timestamp, so a series click is not blocked by a
                // recent movie click.
                if (System.currentTimeMillis() - HomeRowAdapter.lastRefreshStamp < 500) return;
                HomeRowAdapter.lastRefreshStamp = System.currentTimeMillis();

                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("STREAM_ID", stream.id);
                intent.putExtra("STREAM_NAME", stream.name);
                intent.putExtra("STREAM_TYPE", "series"); 
                intent.putExtra("CATEGORY_ID", stream.categoryId); 
                intent.putExtra("STREAM_ICON", stream.icon); 
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
        }
    }
}
