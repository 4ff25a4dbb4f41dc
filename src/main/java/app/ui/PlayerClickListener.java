/*
 * Dispatches PlayerActivity's control buttons by the action code given at construction. Code 0
 * plays the next item, 1 steps back one episode or movie, 2 leaves fullscreen or closes the
 * player, 3 seeks the current item to a fixed position and resumes, and 4 queues a download of the
 * current stream. Any other code toggles the stream in favourites. All the state it reads or
 * changes, such as indices, lists and the favourite button, lives on the activity.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.obrirex.nextv.PlayerActivity;

import org.json.JSONObject;

import playback.VideoPlayer;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                playerActivity.playNext();
                return;
            case 1:
                PlayerActivity playerActivity2 = this.activity;
                // Series use the episode list and index; every other stream type uses the movie
                // list and index.
                if ("series".equals(playerActivity2.streamType)) {
                    if (playerActivity2.seriesEpisodes != null && playerActivity2.episodeIndex > 0) {
                        // Progress is saved before the index moves, so it is recorded against the
                        // item that was playing. Example: with episodeIndex 3 this saves episode
                        // 3, sets the index to 2 and plays episode 2. At index 0, or with no list,
                        // only a toast is shown.
                        playerActivity2.saveProgress();
                        int previousEpisode = playerActivity2.episodeIndex - 1;
                        playerActivity2.episodeIndex = previousEpisode;
                        playerActivity2.playEpisode(previousEpisode);
                        return;
                    }
                    Toast.makeText(playerActivity2, "هذه هي الحلقة الأولى", Toast.LENGTH_SHORT).show();
                    return;
                } else if (playerActivity2.vodList != null && playerActivity2.vodIndex > 0) {
                    playerActivity2.saveProgress();
                    int previousMovie = playerActivity2.vodIndex - 1;
                    playerActivity2.vodIndex = previousMovie;
                    playerActivity2.playMovie(previousMovie);
                    return;
                } else {
                    Toast.makeText(playerActivity2, "هذا هو المقطع الأول", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                PlayerActivity playerActivity3 = this.activity;
                // A press while in fullscreen only leaves fullscreen; a press outside it saves
                // progress and finishes the activity.
                if (playerActivity3.inFullscreen) {
                    playerActivity3.exitFullscreen();
                    return;
                } else {
                    playerActivity3.saveProgress();
                    playerActivity3.finish();
                    return;
                }
            case 3:
                PlayerActivity playerActivity4 = this.activity;
                VideoPlayer videoPlayer = playerActivity4.player;
                if (videoPlayer != null) {
                    // Seeks within the current item index using the fixed position constant, then
                    // sets play-when-ready so playback continues after the seek.
                    videoPlayer.seekTo(videoPlayer.getCurrentItemIndex(), -9223372036854775807L, false);
                    playerActivity4.player.setPlayWhenReady(true);
                    Toast.makeText(playerActivity4, "تمت المزامنة للوقت الفعلي ⚡", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                PlayerActivity playerActivity5 = this.activity;
                String url = playerActivity5.streamUrl;
                if (url != null && !url.isEmpty()) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        String fileName = "NEX_Download.mp4";
                        if (playerActivity5.streamName != null) {
                            // Every character outside letters, digits, dot and hyphen becomes an
                            // underscore; for example, "My Movie: 2" gives "My_Movie__2.mp4".
                            sb.append(playerActivity5.streamName.replaceAll("[^a-zA-Z0-9.-]", "_"));
                            sb.append(".mp4");
                            fileName = sb.toString();
                        }
                        // The file goes into the app-specific external Downloads directory, which
                        // needs no storage permission.
                        Uri withAppendedPath = Uri.withAppendedPath(Uri.fromFile(playerActivity5.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)), fileName);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(playerActivity5.streamUrl));
                        // Network type 3 combines mobile (1) and Wi-Fi (2). Visibility 1 keeps the
                        // notification shown during the download and after it completes.
                        request.setAllowedNetworkTypes(3);
                        request.setTitle("تحميل: " + playerActivity5.streamName);
                        request.setNotificationVisibility(1);
                        request.setDestinationUri(withAppendedPath);
                        DownloadManager downloadManager = (DownloadManager) playerActivity5.getSystemService("download");
                        if (downloadManager != null) {
                            downloadManager.enqueue(request);
                            Toast.makeText(playerActivity5, "🚀 بدأ التحميل!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            default:
                PlayerActivity playerActivity6 = this.activity;
                String id = playerActivity6.streamId;
                // Favourites live in one preferences file per stream type, named "Favorites_" plus
                // the type and keyed by stream id. Id, type and name must all be set, or the click
                // does nothing.
                if (id != null && playerActivity6.streamType != null && playerActivity6.streamName != null) {
                    SharedPreferences sharedPreferences = playerActivity6.getSharedPreferences("Favorites_" + playerActivity6.streamType, 0);
                    boolean contains = sharedPreferences.contains(id);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (!contains) {
                        try {
                            // The stored value is a JSON object with id, name, icon and category;
                            // a missing icon or category is saved as an empty string.
                            JSONObject json = new JSONObject();
                            json.put("id", playerActivity6.streamId);
                            json.put("name", playerActivity6.streamName);
                            String icon = playerActivity6.streamIcon;
                            if (icon == null) {
                                icon = "";
                            }
                            json.put("icon", icon);
                            String category = playerActivity6.categoryId;
                            json.put("category", category != null ? category : "");
                            editor.putString(playerActivity6.streamId, json.toString());
                            // The button turns #E50914 when the stream is added and white (-1)
                            // when it is removed, matching the stored state.
                            playerActivity6.favoriteButton.setColorFilter(Color.parseColor("#E50914"));
                            Toast.makeText(playerActivity6, "❤️ تمت الإضافة للمفضلة", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    } else {
                        editor.remove(playerActivity6.streamId);
                        playerActivity6.favoriteButton.setColorFilter(-1);
                        Toast.makeText(playerActivity6, "💔 تمت الإزالة من المفضلة", Toast.LENGTH_SHORT).show();
                    }
                    // A single apply commits whichever change was made. If building the JSON
                    // failed, the editor holds no change and nothing is written.
                    editor.apply();
                    return;
                }
                return;
        }
    }
}
