package com.google.android.material.datepicker;

import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import app.ui.EpisodeItem;
import app.ui.SeriesAdapter;
import app.ui.SettingsFragment;
import app.ui.SplashTimer;

import com.obrirex.nextv.LoginActivity;
import com.obrirex.nextv.MainActivity;
import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.SeriesDetailsActivity;

import java.io.File;

/** Merged click listener: the mode says what a click on the view does to the target. */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ScreenClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 1: { // the login screen's offline downloads button
                LoginActivity login = (LoginActivity) target;
                login.startActivity(new Intent(login, MainActivity.class));
                break;
            }
            case 2: // the back buttons of the downloads and movie-list screens
            case 3:
                ((android.app.Activity) target).finish();
                break;
            case 5: { // an episode row: play that episode
                SeriesDetailsActivity activity = ((SeriesAdapter) target).activity;
                EpisodeItem episode = (EpisodeItem) activity.seasonList.get(((ViewGroup) v.getParent()).indexOfChild(v));
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("video_url", "http://media-server.example:8080/series/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + episode.id + "." + episode.extension);
                intent.putExtra("STREAM_NAME", episode.name);
                activity.startActivity(intent);
                break;
            }
            case 6: { // a settings row: toggle its switch (its listener saves and applies it)
                Switch s = (Switch) target;
                s.setChecked(!s.isChecked());
                break;
            }
            case 7: { // clear the app's cache folder
                SettingsFragment fragment = (SettingsFragment) target;
                File[] files = fragment.requireActivity().getCacheDir().listFiles();
                if (files != null) for (File f : files) SettingsFragment.deleteRecursive(f);
                Toast.makeText(fragment.requireActivity(), "تم تنظيف الذاكرة 🚀", Toast.LENGTH_SHORT).show();
                break;
            }
            default: // 8: skip the splash ad
                ((SplashTimer) target).activity.openNextScreen();
                break;
        }
    }
}
