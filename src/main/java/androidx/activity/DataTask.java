/*
 * Runs one of many small jobs, chosen by the integer passed at construction, against an untyped
 * target and argument that each branch casts to the types it expects. Some branches fetch IPTV
 * category lists or series details over HTTP on the calling thread. They parse the JSON and post
 * the results, or a failure task, to the main Looper through a Handler. Other branches fill views,
 * apply media-player callbacks, or release audio and surface resources. The largest path, c(),
 * parses one received RTSP message: it turns a response into session state changes, and answers
 * any request from the server with a 405 reply.
 */
package androidx.activity;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.SparseArray;
import android.view.Surface;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.ItemsUpdateTask;
import app.ui.HomeRowAdapter;
import app.ui.LiveFailure;
import app.ui.LiveChannel;
import app.ui.ListRefresher;
import app.ui.ListUpdater;
import app.ui.MediaItem;
import app.ui.LiveFragment;
import app.ui.SeriesFragment;
import app.ui.MoviesFragment;
import app.ui.NamedItem;
import app.ui.PlayerApiTask;
import app.ui.SeriesFailure;
import app.ui.SettingsFragment;
import app.ui.TextItem;
import app.ui.VodFailure;

import com.obrirex.nextv.PlayerActivity;
import com.obrirex.nextv.SplashActivity;
import com.obrirex.nextv.TvMainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import p2.f0_2;
import p2.g2;
import p2.i0_2;
import p2.k2_2;
import p2.o2_2;
import p2.q2_2;
import p2.s1_2;
import p2.v1_2;

import r2.l0_2;

import x5.g0_2;
import x5.h0_2;
import x5.t0_2;
import x5.y0_2;

public final class DataTask implements Runnable {

    /**
     * Object the task works on. Its type depends on the branch selected by {@link #i}.
     */
    public final Object j;

    /**
     * Argument of the task. Its type depends on the branch selected by {@link #i}.
     */
    public final Object k;

    /**
     * Selects which branch of {@link #run()} is executed.
     */
    public final int i;

    /**
     * The order of the target and argument must match the casts in the branch that taskId selects;
     * no check is made, so a mismatch fails only when run() casts the values.
     */
    public DataTask(Object target, Object argument, int taskId) {
        this.i = taskId;
        this.j = target;
        this.k = argument;
    }

    @Override
    public final void run() {
        // Ids 0 to 21 have their own cases, and every other id falls to the default branch, which
        // writes bytes to a sender.
        switch (i) {

            case 0: {

                final androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) j;
                final e0_2 value = (e0_2) k;

                // Wraps the cast argument and the host activity together in an f_2 and passes it
                // to host.i.a, which decides when it runs.
                host.i.a(new f_2(value, host));
                break;
            }

            case 1: {

                ((f0.b_2) j).i((Typeface) k);
                break;
            }

            case 2: {

                // Here j is the executor-like g.q_2 and k is the job to run inline on the current
                // thread.
                final g.q_2 executor = (g.q_2) j;
                final Runnable r = (Runnable) k;

                // getClass() on a null reference throws NullPointerException, so a null executor
                // fails here, before the job starts.
                executor.getClass();
                try {
                    r.run();
                }
                finally {
                    // The finally block calls executor.a() even when the job throws, and the
                    // exception still propagates after it.
                    executor.a();
                }
                break;
            }

            // Loads the live channels of one category. The category id comes from the clicked
            // TextItem, and the parsed list goes to the fragment on the main thread.
            case 3: {

                LiveFragment fragment = (LiveFragment) j;
                String categoryId = ((TextItem) k).id;
                ArrayList fullLiveStreamList = LiveFragment.categoryRows;

                // Makes at most three attempts, with a one-second pause after each failure. So a
                // server that always fails costs three requests and about three seconds of sleep
                // plus the timeouts before the failure task is posted.
                int maxRetries = 3;
                int attempt = 0;
                boolean success = false;
                while (attempt < maxRetries && !success) {
                    try {
                        // Username and password are URL-encoded with Uri.encode so reserved
                        // characters cannot break the query string; the category id is appended as
                        // given.
                        String url = "http://iptv-portal.example:8080/player_api.php?username=" + Uri.encode(fragment.username) + "&password=" + Uri.encode(fragment.password) + "&action=get_live_streams&category_id=" + categoryId;
                        URL urlObj = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                        // Waits up to 15 s to connect and 30 s between reads; either timeout
                        // throws and counts as a failed attempt.
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(30000);
                        InputStream is = conn.getInputStream();
                        // JsonReader streams the array one object at a time instead of building a
                        // full JSONArray in memory.
                        JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                        // A fresh list for each attempt, so items parsed before a failure
                        // mid-stream are dropped on retry rather than duplicated.
                        ArrayList<LiveChannel> temp = new ArrayList<LiveChannel>();

                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            // Missing or null fields keep the empty-string default, so every
                            // object still yields a channel, possibly with blank id or name.
                            String id = "", name = "", icon = "";
                            while (reader.hasNext()) {
                                String n = reader.nextName();
                                if (n.equals("stream_id") && reader.peek() != JsonToken.NULL) {
                                    // A stream id may arrive as a JSON string or a number; a
                                    // number is read with nextInt and turned into text. For
                                    // example, 1234 becomes "1234".
                                    id = reader.peek() == JsonToken.STRING ? reader.nextString() : String.valueOf(reader.nextInt());
                                }
                                else if (n.equals("name") && reader.peek() != JsonToken.NULL) name = reader.nextString();
                                else if (n.equals("stream_icon") && reader.peek() != JsonToken.NULL) icon = reader.nextString();
                                else reader.skipValue();
                            }
                            reader.endObject();
                            // The requested category id is stored with each channel; the
                            // response's own category field is not read.
                            temp.add(new LiveChannel(id, name, icon, categoryId));
                        }

                        reader.endArray();
                        reader.close();
                        // نقل تحديث القائمة للواجهة الرئيسية فوراً
                        new Handler(Looper.getMainLooper()).post(new ItemsUpdateTask(fragment, temp, 1));
                        success = true;
                    } catch (Exception ex) {
                        try { Thread.sleep(1000); }
                        catch (Exception ignored) {}
                        attempt = attempt + 1;
                    }
                }
                // Only reached after three failures; the fragment then gets a LiveFailure task on
                // the main thread instead of a list.
                if (!success) {
                    new Handler(Looper.getMainLooper()).post(new LiveFailure(fragment, 0));
                }
                break;
            }

            // Same flow as the live branch, but it requests the VOD stream list and builds
            // MediaItem rows.
            case 4: {

                MoviesFragment fragment = (MoviesFragment) j;
                String categoryId = ((TextItem) k).id;
                ArrayList fullMovieList = MoviesFragment.categoryRows;

                int maxRetries1 = 3;
                int attempt1 = 0;
                boolean success1 = false;
                while (attempt1 < maxRetries1 && !success1) {
                    try {
                        String url = "http://iptv-portal.example:8080/player_api.php?username=" + Uri.encode(fragment.username) + "&password=" + Uri.encode(fragment.password) + "&action=get_vod_streams&category_id=" + categoryId;
                        URL urlObj = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(30000);
                        InputStream is = conn.getInputStream();
                        JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                        ArrayList<MediaItem> temp = new ArrayList<MediaItem>();

                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            String id = "", name = "", icon = "";
                            while (reader.hasNext()) {
                                String n = reader.nextName();
                                if (n.equals("stream_id") && reader.peek() != JsonToken.NULL) id = reader.peek() == JsonToken.STRING ? reader.nextString() : String.valueOf(reader.nextInt());
                                else if (n.equals("name") && reader.peek() != JsonToken.NULL) name = reader.nextString();
                                else if (n.equals("stream_icon") && reader.peek() != JsonToken.NULL) icon = reader.nextString();
                                else reader.skipValue();
                            }
                            reader.endObject();
                            temp.add(new MediaItem(id, name, icon, categoryId));
                        }

                        reader.endArray();
                        reader.close();
                        // ListRefresher with id 1 hands the movie list to the fragment on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new ListRefresher(fragment, temp, 1));
                        success1 = true;

                    } catch (Exception ex1) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {
                        }
                        attempt1 = attempt1 + 1;
                    }
                }
                if (!success1) {
                    // After three failed attempts the fragment gets a VodFailure task instead.
                    new Handler(Looper.getMainLooper()).post(new VodFailure(fragment, 0));
                }

                break;
            }

            // Fetches series details for the activity's current stream id, caches the raw JSON in
            // the given preferences, then delivers it to the activity.
            case 5: {

                PlayerActivity activity = (PlayerActivity) j;
                SharedPreferences prefs = (SharedPreferences) k;

                try {
                    String apiPath = "http://iptv-portal.example:8080/player_api.php?username=" + Uri.encode(activity.username) + "&password=" + Uri.encode(activity.password) + "&action=get_series_info&series_id=" + activity.streamId;

                    URL apiUrl = new URL(apiPath);
                    HttpURLConnection urlApi = (HttpURLConnection) apiUrl.openConnection();
                    // Shorter 10 s connect and read timeouts than the list branches, and there is
                    // no retry.
                    urlApi.setConnectTimeout(10000);
                    urlApi.setReadTimeout(10000);
                    InputStream is = urlApi.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader reader = new BufferedReader(isr);
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the cached text is the body with its lines
                    // joined; JSON is unaffected because newlines are only whitespace there.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    String json = result.toString();

                    // Cache the response under the series id
                    prefs.edit().putString(activity.streamId, json).apply();

                    // Posts only after the cache write has been queued, so the activity gets the
                    // same text that is stored.
                    new Handler(Looper.getMainLooper()).post(new PlayerApiTask(activity, json, 1));

                }

                catch (Exception ignored) {
                }
                break;
            }

            // Fills the activity's recommendation grid and its vodList from a JSON array of
            // streams. It also records where the current stream sits in that list.
            case 6: {

                PlayerActivity activity = (PlayerActivity) j;
                JSONArray safeStreamsArray = (JSONArray) k;

                ArrayList<NamedItem> vodList = activity.vodList;

                try {
                    // Returns before touching views if the activity is going away or the list view
                    // is missing, so an activity that was destroyed is not updated.
                    if (activity.isDestroyed() || activity.isFinishing() || activity.recommendationsList == null) return;
                    activity.recommendationsList.setLayoutManager(new GridLayoutManager(activity.recommendationsList.getContext(), 3));
                    // vodList is rebuilt from scratch on each run, so entries never build up
                    // across calls.
                    vodList.clear();

                    if ("live".equals(activity.streamType)) {
                        ArrayList<LiveChannel> temp = new ArrayList<LiveChannel>();
                        for (int i = 0; i < safeStreamsArray.length(); i++) {
                            JSONObject item = safeStreamsArray.optJSONObject(i);
                            if (item == null) continue;
                            // A non-empty category id keeps only items whose category_id text
                            // matches exactly; a null or empty id keeps every item.
                            if (activity.categoryId != null && !activity.categoryId.isEmpty() && !activity.categoryId.equals(item.optString("category_id"))) {
                                continue;
                            }
                            // The grid shows at most the first 15 matching items, but vodList gets
                            // all of them. With 20 matches, the adapter holds 15 and vodList 20.
                            if (temp.size() < 15) {
                                temp.add(new LiveChannel(item.optString("stream_id"), item.optString("name"), item.optString("stream_icon"), activity.categoryId));
                            }
                            vodList.add(new NamedItem(item.optString("stream_id"), item.optString("name")));
                            if (item.optString("stream_id").equals(activity.streamId)) {
                                // Records the position of the current stream in vodList. If the id
                                // appears more than once the last match wins, and with no match
                                // vodIndex keeps its earlier value.
                                activity.vodIndex = vodList.size() - 1;
                            }

                        }
                        // Adapter type 1 is used for live channels and 3 for the MediaItem list in
                        // the other branch.
                        HomeRowAdapter adapter = new HomeRowAdapter(1, temp);
                        activity.recommendationsList.setAdapter(adapter);
                    } else {
                        ArrayList<MediaItem> temp = new ArrayList<MediaItem>();
                        for (int i = 0; i < safeStreamsArray.length(); i++) {
                            JSONObject item = safeStreamsArray.optJSONObject(i);
                            if (item == null) continue;
                            if (activity.categoryId != null && !activity.categoryId.isEmpty() && !activity.categoryId.equals(item.optString("category_id"))) {
                                continue;
                            }

                            if (temp.size() < 15) {
                                temp.add(new MediaItem(item.optString("stream_id"), item.optString("name"), item.optString("stream_icon"), activity.categoryId));
                            }
                            vodList.add(new NamedItem(item.optString("stream_id"), item.optString("name")));
                            if (item.optString("stream_id").equals(activity.streamId)) {
                                activity.vodIndex = vodList.size() - 1;
                            }
                        }
                        HomeRowAdapter adapter = new HomeRowAdapter(3, temp);
                        activity.recommendationsList.setAdapter(adapter);
                    }
                } catch (Exception ignored) {
                }
                break;
            }

            // Same retry and parse flow as the live branch, for series. It reads series_id, name
            // and cover instead of stream fields.
            case 7: {

                SeriesFragment fragment = (SeriesFragment) j;
                String categoryId = ((TextItem) k).id;
                ArrayList fullSeriesList = SeriesFragment.categoryRows;

                int maxRetries2 = 3;
                int attempt2 = 0;
                boolean success2 = false;
                while (attempt2 < maxRetries2 && !success2) {
                    try {
                        String url = "http://iptv-portal.example:8080/player_api.php?username=" + Uri.encode(fragment.username) + "&password=" + Uri.encode(fragment.password) + "&action=get_series&category_id=" + categoryId;
                        URL urlObj = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(30000);
                        InputStream is = conn.getInputStream();
                        JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                        ArrayList<MediaItem> temp = new ArrayList<MediaItem>();

                        reader.beginArray();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            String id = "", name = "", icon = "";
                            while (reader.hasNext()) {
                                String n = reader.nextName();
                                // Null values are skipped before any name is checked, so a null in
                                // any field leaves that field's default in place.
                                if (reader.peek() == JsonToken.NULL) {
                                    reader.skipValue();
                                    continue;
                                }
                                if (n.equals("series_id")) id = reader.peek() == JsonToken.STRING ? reader.nextString() : String.valueOf(reader.nextInt());
                                else if (n.equals("name")) name = reader.nextString();
                                else if (n.equals("cover")) icon = reader.nextString();
                                else reader.skipValue();
                            }
                            reader.endObject();
                            temp.add(new MediaItem(id, name, icon, categoryId));
                        }

                        reader.endArray();
                        reader.close();
                        // ListUpdater with id 1 delivers the series rows on the main thread.
                        new Handler(Looper.getMainLooper()).post(new ListUpdater(fragment, temp, 1));
                        success2 = true;

                    } catch (Exception ex2) {
                        try { Thread.sleep(1000); } catch (Exception ignored) {}
                        attempt2 = attempt2 + 1;
                    }
                }
                if (!success2) {
                    // After three failed attempts the fragment gets a SeriesFailure task.
                    new Handler(Looper.getMainLooper()).post(new SeriesFailure(fragment, 0));
                }

                break;
            }

            case 8: {

                SettingsFragment fragment = (SettingsFragment) j;
                String expiry = (String) k;
                // Shows the expiry string after a fixed label; the string is displayed exactly as
                // received.
                fragment.expiryText.setText("📅 ينتهي: " + expiry);
                break;
            }

            // Decides what the splash screen does from the remote status JSON. It checks in a
            // fixed order: maintenance, then a forced update, then a popup ad, then plain
            // navigation.
            case 9: {

                SplashActivity activity = (SplashActivity) j;
                JSONObject json = (JSONObject) k;

                try {
                    JSONObject appStatus = json.getJSONObject("app_status");
                    boolean maintenanceMode = appStatus.getBoolean("maintenance_mode");

                    if (maintenanceMode) {
                        // A maintenance flag stops everything else; no update check, ad or
                        // navigation follows.
                        activity.showUpdateDialog("تنبيه صيانة 🛑", appStatus.getString("maintenance_msg"), false, null);
                        return;
                    }

                    String latestVersion = appStatus.getString("latest_version");
                    boolean forceUpdate = appStatus.getBoolean("force_update");

                    // Compare numerically; fall back to a plain string comparison
                    boolean isNewer = false;
                    try {
                        // Numeric comparison against 3.0. For example, "3.1" parses to 3.1, which
                        // is newer, and "2.9" is not.
                        isNewer = Float.parseFloat(latestVersion) > Float.parseFloat("3.0");
                    } catch (Exception e3) {
                        // A value Float cannot parse, such as "3.0.1", counts as newer whenever it
                        // is not exactly "3.0".
                        isNewer = !latestVersion.equals("3.0");
                    }

                    // The update dialog appears only when the update is both forced and newer;
                    // otherwise the ad check runs.
                    if (forceUpdate && isNewer) {
                        activity.showUpdateDialog("تحديث جديد متاح 🚀", "يوجد إصدار جديد (" + latestVersion + ") متاح الآن، يرجى التحديث لضمان استمرار الخدمة.", true, appStatus.getString("update_url"));
                        return;
                    }

                    JSONObject adsSystem = json.getJSONObject("ads_system");
                    boolean adActive = adsSystem.getBoolean("popup_ad_active");

                    if (adActive) {
                        String adImage = adsSystem.getString("popup_ad_image");
                        String adLink = adsSystem.getString("popup_ad_link");
                        // Reads the skip timer as an int; the value is passed on to showAd
                        // unchanged.
                        int timer = adsSystem.getInt("popup_ad_skip_timer");
                        activity.showAd(timer, adImage, adLink);
                    } else {
                        activity.scheduleNavigation();
                    }
                } catch (Exception e) {
                    // Any missing key or wrong type in the JSON falls back to normal navigation,
                    // so a malformed status never leaves the splash screen stuck.
                    activity.scheduleNavigation();
                }
                break;
            }

            case 10: {

                TvMainActivity activity = (TvMainActivity) j;
                String expDate = (String) k;
                // Same pattern as the settings branch: a fixed label followed by the date string
                // as received.
                activity.expDateText.setText("تاريخ الانتهاء: " + expDate);
                break;
            }

            // Applies one playback-info update to player f0_2. It uses counters and flags that
            // must reach a set state before the bulk of the work runs.
            case 11: {

                f0_2 player = (f0_2) j;
                i0_2 playbackInfo = (i0_2) k;

                // Subtracts the update's c from O; the rest of the handling runs only once O has
                // come down to exactly zero.
                player.O -= playbackInfo.c;

                // When flag d is set, the update's e is kept in P and Q is raised; Q later allows
                // a position discontinuity to be computed.
                if (playbackInfo.d) {
                    player.P = playbackInfo.e;
                    player.Q = true;
                }

                if (playbackInfo.f) {
                    player.R = playbackInfo.g;
                }

                if (player.O == 0) {
                    q2_2 timeline = playbackInfo.b.a;

                    // When the old state's timeline is non-empty and the new one is empty, p0 is
                    // reset to -1 and q0 to 0.
                    if (!player.o0.a.p() && timeline.p()) {
                        player.p0 = -1;
                        player.q0 = 0L;
                    }

                    if (!timeline.p()) {

                        // Each entry of the new timeline's array p replaces the timeline of the
                        // matching entry in w, by index.
                        List timelines =
                                Arrays.asList(((g2) timeline).p);

                        // The array and w must be the same length, or the assertion fails before
                        // any entry is replaced.
                        q4.a_2.l(timelines.size() == player.w.size());

                        for (int i = 0; i < timelines.size(); i++) {
                            ((p2.e0_2) player.w.get(i)).b = (q2_2) timelines.get(i);
                        }

                    }

                    boolean positionDiscontinuity = false;
                    // Keeps this initial value unless a discontinuity is found below and a
                    // position is computed for it.
                    long discontinuityPositionMs = -9223372036854775807L;

                    if (player.Q) {

                        // A discontinuity exists when the media id in b.b differs from the current
                        // state's, or the position d differs from its r.
                        positionDiscontinuity =
                                !playbackInfo.b.b.equals(player.o0.b)
                                        || playbackInfo.b.d != player.o0.r;

                        if (positionDiscontinuity) {

                            // For an empty timeline, or when b.b.a() is true, the raw position d
                            // is used directly.
                            if (timeline.p() || playbackInfo.b.b.a()) {
                                discontinuityPositionMs = playbackInfo.b.d;
                            } else {
                                v1_2 local =
                                        playbackInfo.b;

                                Object periodUid = local.b.a;

                                o2_2 period =
                                        player.v;

                                // Fills the reused period object v for this period uid, then adds
                                // its offset m. For example, d = 5000 and m = 2000 give 7000.
                                timeline.g(periodUid, period);

                                discontinuityPositionMs =
                                        local.d + period.m;
                            }

                        }

                    }

                    // Q is cleared before f0 runs, so the next update starts without the pending
                    // flag.
                    player.Q = false;

                    player.f0(
                            playbackInfo.b,
                            1,
                            player.R,
                            positionDiscontinuity,
                            player.P,
                            discontinuityPositionMs,
                            -1,
                            false
                    );

                }

                break;
            }

            case 12: {

                final q4.t_2 owner = (q4.t_2) j;
                p4.r_2 listener = (p4.r_2) k;

                // Passes the owner's f() result to the listener's a method on whatever thread runs
                // this task.
                listener.a(owner.f());
                break;
            }

            case 13: {

                r2.r_2 outerInstance = (r2.r_2) j;
                t2.d listener = (t2.d) k;

                // Acquire and release the lock so pending updates to the counters are visible
                synchronized (listener) {
                }

                // The player's internal component supplies the analytics object z, which builds
                // the event time used for the report.
                p2.c0_2 exoPlayer = outerInstance.c;
                int sessionId = q4.e0_2.a;

                q2.d analytics = exoPlayer.i.z;

                q2.a_2 eventTime = analytics.N((s3.y_2) analytics.l.e);

                // Reports event 1013 with a k2_2 built from 23 through the analytics dispatcher Q.
                analytics.Q(eventTime, 1013, new k2_2(23));

                break;
            }

            case 14: {

                // Delegates to a(), which releases an AudioTrack and updates the shared counter.
                a();
                break;
            }

            case 15: {

                r2.r_2 owner = (r2.r_2) j;
                r4.v_2 videoSize = (r4.v_2) k;

                p2.c0_2 player = owner.c;
                int sessionId = q4.e0_2.a;

                f0_2 internalPlayer = player.i;

                // Stores the new video size on the internal player before sending event 25, so
                // anything that handles the event sees the updated m0.
                internalPlayer.m0 = videoSize;

                internalPlayer.t.e(25, new p2.b0_2(videoSize));

                break;
            }

            case 16: {

                // Delegates to b(), which reports analytics event 1020 with the listener attached.
                b();
                break;
            }


            case 17: {

                s3.m0_2 period = (s3.m0_2) j;
                v2.s_2 timeline = (v2.s_2) k;

                // G takes the given timeline only when z is null; otherwise a fresh v2.n_2 built
                // from the sentinel value is used.
                period.G = (period.z == null) ? timeline : new v2.n_2(-9223372036854775807L);

                period.H = timeline.j();

                // The flag is true only when N is false and the timeline's j() equals that same
                // sentinel value.
                boolean nozero = !period.N && timeline.j() == -9223372036854775807L;

                period.I = nozero;
                // J is 7 when the flag is set and 1 otherwise.
                period.J = nozero ? 7 : 1;

                // Passes the new H, the timeline's g() and the flag to o.u so it can act on the
                // updated values.
                period.o.u(period.H, timeline.g(), period.I);

                if (!period.D) {
                    // n() runs only while D is still false.
                    period.n();
                }

                break;
            }

            // Swaps the view's SurfaceTexture and Surface for new ones, tells every listener about
            // the new Surface, and only then releases the old pair.
            case 18: {

                s4.k_2 view = (s4.k_2) j;
                SurfaceTexture surface = (SurfaceTexture) k;

                // The previous pair is saved before the fields are overwritten, because it is
                // released after the listeners have switched.
                SurfaceTexture previousSurfaceTexture = view.o;
                Surface previousSurface = view.p;

                // creiamo il nuovo Surface
                Surface newSurface = new Surface(surface);

                view.o = surface;
                view.p = newSurface;

                // notifica i listener del cambio di Surface
                for (p2.c0_2 listener : (CopyOnWriteArrayList<p2.c0_2>) view.i) {
                    listener.i.Y(newSurface);
                }

                // cleanup precedente
                if (previousSurfaceTexture != null) {
                    // Releasing after notification means no listener is still pointed at the old
                    // surface when it is freed.
                    previousSurfaceTexture.release();
                }

                if (previousSurface != null) {
                    previousSurface.release();
                }

                break;
            }

            case 19: {

                u2.f_2 reference = (u2.f_2) j;
                p2.o0_2 sessionKey = (p2.o0_2) k;

                u2.g_2 manager = reference.e;

                // Runs only when w is non-zero and the reference's d flag is false; otherwise
                // nothing is acquired.
                if (manager.w != 0 && !reference.d) {

                    Looper looper = manager.A;
                    // getClass() throws at once if the looper is null, before b is called.
                    looper.getClass();

                    // The acquired result is stored on the reference before the reference is added
                    // to manager.u.
                    reference.c = manager.b(looper, reference.b, sessionKey, false);

                    manager.u.add(reference);
                }

                break;
            }

            case 20: {

                y3.b_2 tracker = (y3.b_2) j;
                Uri uri = (Uri) k;

                // q is cleared before b(uri) runs, so b sees the flag already reset.
                tracker.q = false;

                tracker.b(uri);

                break;
            }

            case 21: {

                // Delegates to c(), which parses a received RTSP message.
                c();
                break;
            }

            // Reached by id 22 from the second constructor and by any id without its own case; it
            // writes the raw bytes to the sender.
            default: {

                z3.w_2 sender = (z3.w_2) j;
                byte[] data = (byte[]) k;

                // getClass() throws for a null sender; exceptions thrown by the write itself are
                // ignored.
                sender.getClass();
                try {
                    sender.i.write(data);
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }

    /**
     * Releases an AudioTrack and updates a shared count of pending releases. The last release to
     * finish shuts down l0_2.h0.
     */
    private final void a() {

        AudioTrack audioTrack =
                (AudioTrack) j;

        q4.c_2 releasedConditionVariable =
                (q4.c_2) k;

        // flush comes before release; the finally block runs even if either call throws.
        try {

            audioTrack.flush();
            audioTrack.release();

        }
        finally {

            // b() on the condition variable is called in all cases, whether the release succeeded
            // or threw.
            releasedConditionVariable.b();

            // The lock on l0_2.g0 keeps the decrement, the zero check and the reset to null
            // together as one step for every thread using i0.
            synchronized (l0_2.g0) {

                l0_2.i0--;

                // Only the release that brings i0 to zero shuts h0 down and clears the field. For
                // example, with two pending releases only the second one does this.
                if (l0_2.i0 == 0) {

                    l0_2.h0.shutdown();
                    l0_2.h0 = null;

                }

            }
        }
    }

    /**
     * Like case 13, but it reports event 1020 and passes the event time and listener to the
     * b5.Action it creates.
     */
    private final void b() {

        r2.r_2 outerInstance = (r2.r_2) j;

        t2.d listener = (t2.d) k;

        // Acquire and release the lock so pending updates to the counters are visible
        synchronized (listener) {
        }

        p2.c0_2 exoPlayer = outerInstance.c;
        int sessionId = q4.e0_2.a;

        q2.d analytics = exoPlayer.i.z;

        q2.a_2 eventTime = analytics.N((s3.y_2) analytics.l.e);

        analytics.Q(eventTime, 1020, new b5.Action(eventTime, listener, 16));
    }

    /**
     * Handles one received RTSP message given as a list of lines: the start line, then headers,
     * then one empty line, then the body. It splits responses from requests by testing the first
     * line against the status-line pattern.
     */
    private final void c() {

        p2.k_2 messageListener = (p2.k_2) j;
        g0_2 response = (g0_2) k;

        z3.m_2 sessionManager = (z3.m_2) messageListener.k;
        sessionManager.getClass();

        d3.o_2 transport = sessionManager.o;

        SparseArray<z3.z_2> pendingRequests = sessionManager.n;

        Pattern statusLinePattern = z3.y_2.b;

        // A first line that does not match the status-line pattern is handled as a request from
        // the server in the else branch.
        if (statusLinePattern.matcher((CharSequence) response.get(0)).matches()) {

            Matcher responseMatcher = statusLinePattern.matcher((CharSequence) response.get(0));
            q4.a_2.h(responseMatcher.matches());

            String statusCodeString = responseMatcher.group(1);
            statusCodeString.getClass();

            // The status code comes from group 1 of the status line, for example 200 from a line
            // with that code.
            int status = Integer.parseInt(statusCodeString);

            // indexOf("") finds the first empty line that ends the headers; the assertion rejects
            // a message where it is missing or sits at index 0.
            int headerEndIndex = response.indexOf("");
            q4.a_2.h(headerEndIndex > 0);

            List<String> headerLines = response.subList(1, headerEndIndex);

            y1.a_2 headerBuilder = new y1.a_2(3);
            headerBuilder.c(headerLines);

            z3.n_2 headers = new z3.n_2(headerBuilder);

            androidx.emoji2.text.s_2 messageBody = new androidx.emoji2.text.s_2(z3.y_2.h);

            // The body is the lines after the separator, joined by s_2 using z3.y_2.h.
            String messageBodyString = messageBody.c(response.subList(headerEndIndex + 1, response.size()));

            String cseqHeader = headers.b("CSeq");
            cseqHeader.getClass();

            // The CSeq header is required, and getClass() throws if it is missing; it links this
            // response to the request waiting in pendingRequests.
            int cseq = Integer.parseInt(cseqHeader);

            y1.a_2 messageLogger = sessionManager.i;

            z3.z_2 pendingMessage = pendingRequests.get(cseq);

            // A response whose CSeq matches no pending request is ignored.
            if (pendingMessage != null) {

                // The request is removed before handling, so a duplicate response with the same
                // CSeq is ignored later.
                pendingRequests.remove(cseq);

                int requestMethod = pendingMessage.b;

                y0_2 emptyMap = y0_2.o;

                try {

                    switch (status) {

                        case 200:

                            // On 200 the pending request's method code picks the action; codes 1,
                            // 3, 7, 8, 9, 11 and 12 need no further handling.
                            switch (requestMethod) {

                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;

                                case 2: {

                                    // The headers and the body parsed by z3.e0_2.a are wrapped in
                                    // a new p2.k_2 for the listener.
                                    p2.k_2 describeResponse =
                                            new p2.k_2(
                                                    headers,
                                                    z3.e0_2.a(messageBodyString),
                                                    23, false);

                                    messageListener.p(describeResponse);

                                    return;
                                }

                                case 4: {

                                    g0_2 publicMethods = g0_2.i(z3.y_2.b(headers.b("Public")));

                                    // Nothing more is sent once t, the keep-alive sender, exists.
                                    if (sessionManager.t != null) {
                                        return;
                                    }

                                    // An empty Public header list is treated as allowing
                                    // everything. Only a non-empty list that lacks code 2 stops
                                    // the session with a logged message.
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {

                                        messageLogger.g("DESCRIBE not supported.", null);

                                        return;
                                    }

                                    Uri rtspUri = sessionManager.p;

                                    // Otherwise sends a method-2 request for the current URI, with
                                    // session s and no extra headers.
                                    transport.x(
                                            transport.i(2, sessionManager.s,
                                                    emptyMap,
                                                    rtspUri));

                                    return;
                                }

                                case 5: {

                                    messageListener.q();

                                    return;
                                }

                                case 6: {

                                    String rangeHeader = headers.b("Range");

                                    // With no Range header the constant z3.a0_2.c is used instead
                                    // of a parsed range.
                                    z3.a0_2 rangeValue =
                                            (rangeHeader == null) ? z3.a0_2.c : z3.a0_2.a(rangeHeader);

                                    t0_2 rtpInfo;

                                    try {

                                        String rtpInfoHeader = headers.b("RTP-Info");

                                        if (rtpInfoHeader == null) {
                                            x5.e0_2 emptyList = g0_2.j;
                                            rtpInfo = t0_2.m;
                                        }

                                        else {
                                            rtpInfo = z3.b0_2.a(sessionManager.p, rtpInfoHeader);
                                        }

                                    } catch (s1_2 e) {

                                        x5.e0_2 emptyList = g0_2.j;
                                        rtpInfo = t0_2.m;

                                    }

                                    g0_2 rtpInfoList = g0_2.i(rtpInfo);

                                    int sessionState =
                                            sessionManager.v;

                                    // This 200 is accepted only in state 1 or 2; any other state
                                    // fails the assertion before v moves to 2.
                                    q4.a_2.l(sessionState == 1 || sessionState == 2);

                                    sessionManager.v = 2;

                                    // Only one keep-alive sender is created per session; later
                                    // responses reuse it.
                                    if (sessionManager.t == null) {

                                        z3.l_2 keepAliveSender = new z3.l_2(sessionManager);

                                        sessionManager.t = keepAliveSender;

                                        // The j flag ensures the first run is posted only once, 30
                                        // 000 ms from now.
                                        if (!keepAliveSender.j) {

                                            keepAliveSender.j = true;

                                            keepAliveSender.i.postDelayed(keepAliveSender, 30000L);
                                        }
                                    }

                                    sessionManager.z = -9223372036854775807L;

                                    // Passes the range start value, converted with q4.e0_2.K, and
                                    // the RTP-Info list on to j.
                                    sessionManager
                                            .j
                                            .e(q4.e0_2.K(rangeValue.a), rtpInfoList);

                                    return;
                                }

                                case 10: {

                                    String sessionHeader = headers.b("Session");
                                    String transportHeader = headers.b("Transport");

                                    // A 200 for method 10 without both Session and Transport
                                    // headers throws s1_2, which the catch below turns into a
                                    // session failure.
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw s1_2.b(
                                                "Missing mandatory session or transport header",
                                                null);
                                    }

                                    androidx.emoji2.text.s_2 sessionInfo = z3.y_2.c(sessionHeader);

                                    // State -1 is not allowed here; otherwise the state becomes 1
                                    // and the parsed session id is stored in s before b() runs.
                                    q4.a_2.l(sessionManager.v != -1);

                                    sessionManager.v = 1;
                                    sessionManager.s = sessionInfo.i;

                                    sessionManager.b();

                                    return;

                                }

                                default:
                                    // An unknown method code throws IllegalStateException, which
                                    // the catch below does not cover, so it leaves c().
                                    throw new IllegalStateException();
                            }

                        case 301:
                        case 302: {

                            // State -1 is kept; any other state goes back to 0 before the request
                            // is sent again to the new location.
                            if (sessionManager.v != -1) {
                                sessionManager.v = 0;
                            }

                            String locationHeader = headers.b("Location");

                            if (locationHeader == null) {

                                messageLogger.g("Redirection without new location.", null);

                                return;
                            }

                            Uri newLocationUri = Uri.parse(locationHeader);

                            // Both p and r are derived from the Location URI before the method-2
                            // request is re-sent with the current session id.
                            sessionManager.p = z3.y_2.f(newLocationUri);
                            sessionManager.r = z3.y_2.d(newLocationUri);

                            Uri receiveUri = sessionManager.p;

                            transport.x(
                                    transport.i(2, sessionManager.s,
                                            emptyMap,
                                            receiveUri));

                            return;
                        }

                        case 401: {

                            // Credentials in r allow one retry; flag x makes a second 401 fall
                            // through to the failure path.
                            if (sessionManager.r != null
                                    && !sessionManager.x) {

                                g0_2 challenges =
                                        headers.a.c(z3.n_2.a("WWW-Authenticate"));

                                if (challenges.isEmpty()) {
                                    throw s1_2.b(
                                            "Missing WWW-Authenticate header in a 401 response.",
                                            null);
                                }

                                // Stops at the first challenge of type 2; otherwise the last parsed one is kept
                                for (int i = 0; i < challenges.size()
                                        && (sessionManager.u = z3.y_2.e((String) challenges.get(i))).a != 2; i++) {
                                }

                                // transport.w() runs once a challenge has been stored in
                                // sessionManager.u.
                                transport.w();

                                sessionManager.x = true;

                                return;
                            }

                            // Without credentials, or after one retry, the session fails with a
                            // message built from the method name and the status.
                            z3.m_2.a(sessionManager,
                                    new a2.b0_2(
                                            z3.y_2.h(requestMethod) + " " + status));

                            return;
                        }

                        case 461: {

                            String method =
                                    z3.y_2.h(requestMethod) + " " + status;

                            String transportHeader = pendingMessage.c.b("Transport");
                            transportHeader.getClass();

                            // A 461 answer to method 10 whose own Transport header lacks "TCP"
                            // produces a z3.s_2; every other case produces a plain a2.b0_2.
                            z3.m_2.a(sessionManager,
                                    requestMethod == 10 && !transportHeader.contains("TCP")
                                            ? new z3.s_2(method)
                                            : new a2.b0_2(method));

                            return;
                        }

                        // Any status not listed fails the session with the method name and the
                        // status code.
                        default:

                            z3.m_2.a(sessionManager,
                                    new a2.b0_2(
                                            z3.y_2.h(requestMethod) + " " + status));

                            return;
                    }
                }

                catch (s1_2 | IllegalArgumentException e) {
                    // Parse errors and missing headers reported as s1_2 or
                    // IllegalArgumentException become a session failure instead of leaving this
                    // method.
                    z3.m_2.a(sessionManager, new a2.b0_2(e));
                }

            }
        }

        else {

            // Request branch: the start line must match request pattern a; the method and URI are
            // parsed to check them, and the results are not kept.
            Matcher requestMatcher = z3.y_2.a.matcher((CharSequence) response.get(0));
            q4.a_2.h(requestMatcher.matches());

            String method = requestMatcher.group(1);
            method.getClass();
            z3.y_2.a(method);

            String uriString = requestMatcher.group(2);
            uriString.getClass();
            Uri.parse(uriString);

            int headerEndIndex = response.indexOf("");
            q4.a_2.h(headerEndIndex > 0);

            List<String> headerLines = response.subList(1, headerEndIndex);
            y1.a_2 headerBuilder = new y1.a_2(3);
            headerBuilder.c(headerLines);

            z3.n_2 headers = new z3.n_2(headerBuilder);
            // The body is joined only so that it gets parsed; the result is not used.
            new androidx.emoji2.text.s_2(z3.y_2.h).c(response.subList(headerEndIndex + 1, response.size()));

            String cseqHeader = headers.b("CSeq");
            cseqHeader.getClass();
            int cseq = Integer.parseInt(cseqHeader);

            z3.m_2 owner = (z3.m_2) transport.l;
            // The reply headers are built from the request's CSeq and the session manager's k and
            // s values.
            y1.a_2 responseHeaderBuilder = new y1.a_2(cseq, owner.k, owner.s);

            // Requests from the server are answered with "405 Method Not Allowed"
            d3.o_2 methodNotAllowed = new d3.o_2(405, new z3.n_2(responseHeaderBuilder), "");

            z3.n_2 responseHeaders = (z3.n_2) methodNotAllowed.k;
            int responseStatus = methodNotAllowed.j;

            // Every reply must carry a CSeq header, which the constructor above supplies.
            q4.a_2.h(responseHeaders.b("CSeq") != null);

            x5.d0_2 builder = new x5.d0_2();

            String reasonPhrase;
            // Maps the status to its reason phrase; a status outside this table throws
            // IllegalArgumentException.
            switch (responseStatus) {
                case 200:
                    reasonPhrase = "OK";
                    break;
                case 301:
                    reasonPhrase = "Move Permanently";
                    break;
                case 302:
                    reasonPhrase = "Move Temporarily";
                    break;
                case 400:
                    reasonPhrase = "Bad Request";
                    break;
                case 401:
                    reasonPhrase = "Unauthorized";
                    break;
                case 404:
                    reasonPhrase = "Not Found";
                    break;
                case 405:
                    reasonPhrase = "Method Not Allowed";
                    break;
                case 454:
                    reasonPhrase = "Session Not Found";
                    break;
                case 455:
                    reasonPhrase = "Method Not Valid In This State";
                    break;
                case 456:
                    reasonPhrase = "Header Field Not Valid";
                    break;
                case 457:
                    reasonPhrase = "Invalid Range";
                    break;
                case 461:
                    reasonPhrase = "Unsupported Transport";
                    break;
                case 500:
                    reasonPhrase = "Internal Server Error";
                    break;
                case 505:
                    reasonPhrase = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            // The status line comes first, for example "RTSP/1.0 405 Method Not Allowed".
            builder.a("RTSP/1.0 " + responseStatus + " " + reasonPhrase);

            h0_2 headerMap = responseHeaders.a;
            Iterator iterator = headerMap.l.keySet().g_3();

            while (iterator.hasNext()) {
                String headerName = (String) iterator.next();
                g0_2 headerValue = headerMap.c(headerName);

                // Each value of a header with several values goes on its own "name: value" line;
                // Locale.US keeps the formatting the same under any locale.
                for (int valueIdx = 0; valueIdx < headerValue.size(); valueIdx++) {
                    builder.a(String.format(Locale.US, "%s: %s", headerName, headerValue.get(valueIdx)));
                }
            }

            // The empty line ends the headers, and the body follows it.
            builder.a("");
            builder.a((String) methodNotAllowed.l);
            t0_2 payload = builder.f();
            owner.q.b(payload);

            // Keeps the next CSeq above any seen from the server. For example, j = 5 and cseq = 7
            // give 8, while j = 9 stays 9.
            transport.j = Math.max(transport.j, cseq + 1);
        }
    }

    /**
     * Always selects id 22, the default branch of run(), with the sender as target and the bytes
     * as argument; the list is not stored.
     */
    public DataTask(z3.w_2 sender, byte[] data, List list) {
        this.i = 22;
        this.j = sender;
        this.k = data;
    }
}
