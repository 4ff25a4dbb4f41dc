/*
 * Click listener with two roles chosen by mode. Mode 0 plays an episode from a MediaAdapter list
 * in PlayerActivity: it debounces taps, saves progress, records the episode and its position,
 * builds the stream URL and starts playback. Any other mode applies a track choice from a
 * TrackSelectionAdapter. It overrides the player's track settings with the single chosen track,
 * updates the quality label for selector mode 0, and closes the settings popup. The four Object
 * fields are cast per mode, so the creator must pass matching types.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import base.AbstractPlayer;

import collect.FixedList;

import com.obrirex.nextv.PlayerActivity;

import controls.TrackOption;
import controls.TrackSelectionAdapter;

import java.util.List;

import player.PlayerHandle;
import player.PlayerImpl;
import source.MediaTrackGroup;
import trackselection.TrackOverride;
import trackselection.TrackSettings;
import trackselection.TrackSettingsBuilder;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final Object item;
    public final Object list;
    public final Object holder;

    public ItemClickListener2(RecyclerView.Adapter owner, Object item, Object list, Object holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                MediaAdapter mediaAdapter = (MediaAdapter) this.owner;
                EpisodeItem episode = (EpisodeItem) this.item;
                List<EpisodeItem> episodes = (List<EpisodeItem>) this.list;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.holder;
                PlayerActivity activity = (PlayerActivity) mediaAdapter.host;
                // ignore taps that come within 500 ms of the previous one
                if (System.currentTimeMillis() - PlayerActivity.sessionStart < 500) {
                    return;
                }
                // The timestamp is static, so the debounce spans every episode click in every
                // PlayerActivity instance, not just this row.
                PlayerActivity.sessionStart = System.currentTimeMillis();
                // saveProgress runs before episodeId is overwritten, so it still sees the episode
                // that was playing.
                activity.saveProgress();
                activity.episodeId = episode.id;
                activity.seriesEpisodes = episodes;
                // The index stays -1 unless the holder is attached to a RecyclerView whose current
                // adapter is the one that bound it. For example, a holder bound by an adapter that
                // has since been replaced yields -1 even if the holder reports a position.
                int index = -1;
                if (holder.bindingAdapter != null && holder.ownerRecyclerView != null) {
                    RecyclerView.Adapter rv = holder.ownerRecyclerView.getAdapter();
                    if (rv != null) {
                        int pos = holder.ownerRecyclerView.getAdapterPositionInRecyclerView(holder);
                        if (pos != -1 && holder.bindingAdapter == rv) {
                            index = pos;
                        }
                    }
                }
                activity.episodeIndex = index;
                // Every row is rebound so each can reflect the new episodeId.
                mediaAdapter.notifyDataSetChanged();
                // The credentials are escaped with Uri.encode, so characters such as '/' or '?'
                // cannot break the path. An episode with id 123 and extension mkv ends the path
                // with 123.mkv.
                activity.streamUrl = "http://iptv.example:8080/series/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + episode.id + "." + episode.extension;
                activity.streamName = episode.name;
                activity.playUrl(activity.streamUrl);
                return;
            default:
                TrackSelectionAdapter qualitySelector = (TrackSelectionAdapter) this.owner;
                PlayerHandle player = (PlayerHandle) this.item;
                MediaTrackGroup selectedGroup = (MediaTrackGroup) this.list;
                TrackOption selection = (TrackOption) this.holder;
                AbstractPlayer playerBase = (AbstractPlayer) player;
                // If command 29 is unavailable, nothing happens: the settings stay unchanged and
                // the popup stays open.
                if (playerBase.isCommandAvailable(29)) {
                    PlayerImpl player0 = (PlayerImpl) playerBase;
                    TrackSettings param = player0.getTrackSettings();
                    TrackSettingsBuilder builder = new TrackSettingsBuilder(param);
                    // The override pins the group to exactly one track, the selected option's
                    // index.
                    TrackOverride override = new TrackOverride(selectedGroup, FixedList.of(selection.trackIndex));
                    MediaTrackGroup mediaTrackGroup = override.mediaGroup;
                    // Existing overrides for this track type are cleared first, so at most one
                    // group of that type stays overridden after the put.
                    builder.clearOverridesOfType(mediaTrackGroup.type);
                    builder.overrides.put(mediaTrackGroup, override);
                    builder.enableType(selection.group.mediaGroup.type);
                    // The player receives a new settings object built from the edited builder;
                    // param itself is not altered.
                    player0.setTrackSettings(new TrackSettings(builder));
                    String newQuality = selection.label;
                    // Only a selector in mode 0 writes the label, into the second slot of the
                    // settings list's subtexts.
                    switch (qualitySelector.mode) {
                        case 0:
                            qualitySelector.settingsView.settingsAdapter.subTexts[1] = newQuality;
                            break;
                    }
                    qualitySelector.parentView.settingsPopup.dismiss();
                }
        }
    }
}
