// Stand-in for ExoPlayer's PlayerControlView.TrackSelectionAdapter (mode 0: the video quality menu).
package controls;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class TrackSelectionAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final PlayerControlView settingsView;
    public final PlayerControlView parentView;

    public TrackSelectionAdapter(PlayerControlView view, int mode) {
        this.mode = mode;
        this.settingsView = view;
        this.parentView = view;
    }

    @Override
    public int getItemCount() {
        // This stub always lists no tracks, unlike ExoPlayer's adapter, which shows one row per
        // offered track.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
