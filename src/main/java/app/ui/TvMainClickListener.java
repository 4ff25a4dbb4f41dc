/*
 * Dispatches TvMainActivity's TV-mode buttons by the action code given at construction. Most
 * playback codes call showOsd first and then act on the activity's player, playlist or favourites.
 * Other codes cycle brightness, leave TV mode, open the category picker or settings, or open the
 * live, movie or series section. All the state involved lives on the activity, and codes above 16
 * fall through to the settings dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrirex.nextv.SplashActivity;
import com.obrirex.nextv.TvMainActivity;

import java.util.List;

import org.json.JSONObject;

import playback.VideoPlayer;

public final class TvMainClickListener implements View.OnClickListener {
    public final int action;
    public final TvMainActivity activity;

    public TvMainClickListener(TvMainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TvMainActivity activity = this.activity;
                // Cycles the screen brightness down, wrapping back to full
                activity.playbackSpeed -= 0.3f;
                // Example starting from 1.0: the value goes to 0.7, then about 0.4, then about
                // 0.1, which is below 0.2 and resets to 1.0.
                if (activity.playbackSpeed < 0.2f) {
                    activity.playbackSpeed = 1.0f;
                }
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.screenBrightness = activity.playbackSpeed;
                activity.getWindow().setAttributes(attributes);
                return;
            case 1:
                TvMainActivity activity2 = this.activity;
                // The TV-mode flag is cleared in AppSettings before SplashActivity is started with
                // NEW_TASK and CLEAR_TOP, and then this activity finishes.
                activity2.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit().putBoolean("is_tv_mode_active", false).apply();
                activity2.startActivity(new Intent(activity2, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity2.finish();
                return;
            case 2:
                TvMainActivity activity3 = this.activity;
                // Visibility 0 means VISIBLE. Hiding also removes the pending hideOsdRunnable so
                // it cannot fire later; showing goes through showOsd.
                if (activity3.playerOverlay.getVisibility() == 0) {
                    activity3.playerOverlay.setVisibility(View.GONE);
                    activity3.mainHandler.removeCallbacks(activity3.hideOsdRunnable);
                } else {
                    activity3.showOsd();
                }
                return;
            case 3:
                TvMainActivity activity4 = this.activity;
                activity4.showOsd();
                // Only in the live section does this seek the current item to the fixed position
                // and resume; elsewhere it just shows the overlay.
                if (activity4.player != null && activity4.sectionType.equals("live")) {
                    VideoPlayer videoPlayer = activity4.player;
                    videoPlayer.seekTo(videoPlayer.getCurrentItemIndex(), -9223372036854775807L, false);
                    activity4.player.setPlayWhenReady(true);
                    Toast.makeText(activity4, "🔴 مباشر (صفر تأخير)", Toast.LENGTH_SHORT).show();
                }
                return;
            case 4:
                TvMainActivity activity5 = this.activity;
                activity5.showOsd();
                // Code 4 stops playback and keeps this screen, while code 5 stops playback and
                // returns to home.
                activity5.stopPlayback();
                return;
            case 5:
                TvMainActivity activity6 = this.activity;
                activity6.stopPlayback();
                activity6.showHome();
                return;
            case 6:
                TvMainActivity activity7 = this.activity;
                activity7.showOsd();
                VideoPlayer videoPlayer2 = activity7.player;
                if (videoPlayer2 != null) {
                    // Skips forward 5000 ms, clamped to the duration. Example: at 58000 of 60000
                    // it seeks to 60000.
                    videoPlayer2.seekToPosition(5, Math.min(videoPlayer2.getCurrentPosition() + 5000L, activity7.player.getDuration()));
                }
                return;
            case 7:
                TvMainActivity activity8 = this.activity;
                activity8.showOsd();
                VideoPlayer videoPlayer3 = activity8.player;
                if (videoPlayer3 != null) {
                    // Skips back 5000 ms, clamped at zero. Example: at 3000 it seeks to 0.
                    videoPlayer3.seekToPosition(5, Math.max(0L, videoPlayer3.getCurrentPosition() - 5000L));
                }
                return;
            case 8:
                TvMainActivity activity9 = this.activity;
                activity9.showOsd();
                activity9.togglePlayPause();
                return;
            case 9:
                TvMainActivity activity10 = this.activity;
                activity10.showOsd();
                activity10.stepPlaylist(1);
                return;
            case 10:
                TvMainActivity activity11 = this.activity;
                activity11.showOsd();
                activity11.stepPlaylist(-1);
                return;
            case 11:
                TvMainActivity activity12 = this.activity;
                activity12.showOsd();
                activity12.showSettingsDialog();
                return;
            case 12:
                TvMainActivity activity13 = this.activity;
                activity13.showOsd();
                // Episodes share the series favourites file, so "episode" maps to "series"; every
                // other section type names its own file.
                String str = activity13.sectionType.equals("episode") ? "series" : activity13.sectionType;
                SharedPreferences sharedPreferences = activity13.getSharedPreferences("Favorites_" + str, 0);
                // An existing key is removed and the button turns white. Otherwise a JSON entry
                // with id, name, icon and an empty category is stored and the button turns
                // #E50914.
                if (sharedPreferences.contains(activity13.currentId)) {
                    sharedPreferences.edit().remove(activity13.currentId).apply();
                    activity13.favButton.setColorFilter(-1);
                    Toast.makeText(activity13, "تمت الإزالة من المفضلة", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", activity13.currentId);
                    json.put("name", activity13.currentName);
                    json.put("icon", activity13.currentIcon);
                    json.put("category", "");
                    sharedPreferences.edit().putString(activity13.currentId, json.toString()).apply();
                    activity13.favButton.setColorFilter(Color.parseColor("#E50914"));
                    Toast.makeText(activity13, "تم الحفظ ⭐", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 13:
                TvMainActivity activity14 = this.activity;
                // The picker opens only when sections is non-empty and the current section is not
                // home; otherwise the click does nothing.
                if (!activity14.sections.isEmpty() && !activity14.sectionType.equals("home")) {
                    Dialog dialog = new Dialog(activity14);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LinearLayout linearLayout = new LinearLayout(activity14);
                    // Orientation 1 is vertical; layout params -1 and -2 are MATCH_PARENT width
                    // and WRAP_CONTENT height.
                    linearLayout.setOrientation(1);
                    linearLayout.setBackgroundColor(Color.parseColor("#150E20"));
                    linearLayout.setPadding(40, 40, 40, 40);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    TextView textView = new TextView(activity14);
                    textView.setText("📑 اختر القسم:");
                    textView.setTextColor(Color.parseColor("#FFC107"));
                    textView.setTextSize(24.0f);
                    textView.setPadding(0, 0, 0, 30);
                    linearLayout.addView(textView);
                    ScrollView scrollView = new ScrollView(activity14);
                    LinearLayout linearLayout2 = new LinearLayout(activity14);
                    linearLayout2.setOrientation(1);
                    View createSettingsButton = activity14.createSettingsButton("عرض الكل");
                    // This first button uses DialogClickListener's non-zero path, which resets the
                    // filter through filterItems("", "all") and dismisses the dialog.
                    createSettingsButton.setOnClickListener(new DialogClickListener(activity14, dialog, 1));
                    linearLayout2.addView(createSettingsButton);
                    List<Category> currentList = activity14.currentList();
                    // A null list leaves only the show-all button. Each category gets its own
                    // button wired to FileClickListener with code 4 and this dialog.
                    if (currentList != null) {
                        for (Category category : currentList) {
                            View createSettingsButton2 = activity14.createSettingsButton(category.name);
                            createSettingsButton2.setOnClickListener(new FileClickListener(activity14, category, dialog, 4));
                            linearLayout2.addView(createSettingsButton2);
                        }
                    }
                    scrollView.addView(linearLayout2);
                    linearLayout.addView(scrollView);
                    dialog.setContentView(linearLayout);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(-1, -2);
                        // The transparent window background lets the layout's #150E20 colour fill
                        // the full-width dialog.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    dialog.show();
                    return;
                }
                return;
            case 14:
                TvMainActivity activity15 = this.activity;
                // Each openSection call passes two player_api action names, the section type, and
                // the JSON field names for the id and the icon.
                activity15.openSection("get_live_categories", "get_live_streams", "live", "stream_id", "stream_icon");
                return;
            case 15:
                TvMainActivity activity16 = this.activity;
                activity16.openSection("get_vod_categories", "get_vod_streams", "movie", "stream_id", "stream_icon");
                return;
            case 16:
                TvMainActivity activity17 = this.activity;
                // Series use series_id and cover where live and movies use stream_id and
                // stream_icon.
                activity17.openSection("get_series_categories", "get_series", "series", "series_id", "cover");
                return;
            default:
                TvMainActivity activity18 = this.activity;
                activity18.showSettingsDialog();
                return;
        }
    }
}
