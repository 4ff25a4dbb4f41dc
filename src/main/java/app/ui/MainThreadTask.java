/*
 * Main-thread Runnable with two roles. Modes 0 to 2 apply a list of Category sections to a
 * TvMainActivity, and drop the list if a newer load has replaced its request id. Mode 3, set by
 * the second constructor, reports a video output to the player's event collector, and notifies the
 * player's listeners only if that output is still current.
 */
package app.ui;

import android.view.View;

import analytics.EventCollector;
import analytics.EventStamp;

import com.obrirex.nextv.TvMainActivity;

import dispatch.ListenerInvocation;
import events.DispatchAction;

import java.util.ArrayList;

import player.PlayerComponentListener;
import player.PlayerImpl;
import render.VideoEventDispatcher;
import util.SystemInfo;

public final class MainThreadTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long requestId;
    public final Object payload;

    /**
     * Use this constructor with modes 0, 1 or 2 only; mode 3 would cast the activity to a
     * dispatcher.
     */
    public MainThreadTask(TvMainActivity activity, long requestId, ArrayList list, int mode) {
        this.mode = mode;
        this.target = activity;
        this.requestId = requestId;
        this.payload = list;
    }

    /**
     * In this form requestId holds the render time, not a load id.
     */
    public MainThreadTask(VideoEventDispatcher dispatcher, Object payload, long requestId) {
        this.mode = 3;
        this.target = dispatcher;
        this.payload = payload;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                TvMainActivity activity = (TvMainActivity) this.target;
                long requestId = this.requestId;
                ArrayList<Category> list = (ArrayList<Category>) this.payload;
                // results of a superseded load are dropped
                if (requestId != activity.loadStartTime) {
                    return;
                }
                // Mode 1 replaces the sections, rebuilds the playlist from them, and also reveals
                // the search field and filter button.
                if (this.mode == 1) {
                    activity.sections.clear();
                    activity.sections.addAll(list);
                    activity.rebuildPlaylist(activity.sections);
                    activity.adapter.notifyDataSetChanged();
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.searchField.setVisibility(View.VISIBLE);
                    activity.filterButton.setVisibility(View.VISIBLE);
                } else if (this.mode == 2) {
                    activity.sectionType = "episode";
                    activity.sections.addAll(list);
                    activity.rebuildPlaylist(activity.sections);
                    activity.adapter.notifyDataSetChanged();
                    activity.loadingLayout.setVisibility(View.GONE);
                } else {
                    activity.sections.clear();
                    activity.sections.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                return;
            default:
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                Object output = this.payload;
                long renderTime = this.requestId;
                PlayerComponentListener listener = dispatcher.listener;
                int sdkVersion = SystemInfo.sdkVersion;
                PlayerImpl player = listener.player;
                EventCollector collector = player.collector;
                // The same stamp is used both to route the event and inside the action, so both
                // refer to one moment.
                EventStamp stamp = collector.currentEventStamp();
                collector.dispatch(stamp, 26, new DispatchAction(stamp, output, renderTime));
                // This is a reference comparison; an output the player has already swapped out
                // does not reach the listeners.
                if (player.videoOutput == output) {
                    player.listeners.sendEvent(26, new ListenerInvocation(15));
                }
        }
    }
}
