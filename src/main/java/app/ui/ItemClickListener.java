/*
 * Handles a tap on a media card in the main TV screen. Unless the activity's initialFlag is set,
 * it records the item's position in the playlist, then either starts loading a series' episodes on
 * a background thread or hands any other type straight to playItem.
 */
package app.ui;

import android.view.View;

import com.obrirex.nextv.TvMainActivity;

import org.json.JSONObject;

public final class ItemClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;

    public final JSONObject item;

    public final String type;

    public final String itemId;

    public final String title;

    public final String icon;

    public ItemClickListener(MediaAdapter mediaAdapter, JSONObject item, String type, String itemId, String title, String icon) {
        this.adapter = mediaAdapter;
        this.item = item;
        this.type = type;
        this.itemId = itemId;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        MediaAdapter mediaAdapter = this.adapter;
        JSONObject item = this.item;
        String type = this.type;
        String itemId = this.itemId;
        String title = this.title;
        String icon = this.icon;
        TvMainActivity tvMainActivity = (TvMainActivity) mediaAdapter.host;
        if (tvMainActivity.initialFlag) {
            return;
        }
        // JSONObject does not override equals, so indexOf matches by identity: the same instance
        // bound in the adapter must be in playlist, otherwise the index is -1.
        tvMainActivity.playlistIndex = tvMainActivity.playlist.indexOf(item);
        int i = 0;
        if (type.equals("series")) {
            TvMainActivity tvMainActivity2 = (TvMainActivity) mediaAdapter.host;
            tvMainActivity2.categoryTitle.setText("حلقات: "+title);
            tvMainActivity2.sections.clear();
            tvMainActivity2.adapter.notifyDataSetChanged();
            // Clearing sections and showing the loading layout (0 is VISIBLE) happen before the
            // thread starts, so the old grid is gone while episodes load; the start time is stored
            // on the activity and also passed to the loader.
            tvMainActivity2.loadingLayout.setVisibility(i);
            tvMainActivity2.loadStartTime = System.currentTimeMillis();
            long startTime = tvMainActivity2.loadStartTime;
            Thread thread = new Thread(new SeriesEpisodesLoader(tvMainActivity2, startTime, itemId, icon));
            thread.setPriority(10);
            thread.start();
        } else {
            ((TvMainActivity) mediaAdapter.host).playItem(itemId, title, icon, type);
        }
    }
}
