// Stand-in for ExoPlayer's PlayerControlView.TrackSelectionAdapter (mode 0: the video quality menu).
package controls;

import android.view.ViewGroup;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

public class TrackSelectionAdapter extends BaseRecyclerAdapter {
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
        return 0;
    }

    @Override
    public i1.y0_2 onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }
}
