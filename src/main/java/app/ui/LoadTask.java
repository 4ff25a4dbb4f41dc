/*
 * The same instance runs twice. First, on a worker thread where result is still null, it downloads
 * and parses the list, stores it in result and posts itself to the main looper. There result is
 * set, so run shows the list instead. A failed download posts the tab's failure runnable and
 * leaves result null. Because categories and streams come from two separate tasks, whichever lands
 * second builds the rows.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab loader for the Live (LiveFragment), Movies (MoviesFragment) and Series (SeriesFragment)
 * tabs: mode 1 fetches the tab's categories, mode 2 all its streams, in the background. On the main
 * looper it keeps the list, and once both are in, fills the tab's category rows.
 */
public final class LoadTask implements Runnable {
    public final Object fragment;
    public final int mode;
    /**
     * Null until the download succeeds; once it is set, run goes to show.
     */
    private ArrayList result;

    public LoadTask(Object fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The tab follows the fragment's type: 0 for LiveFragment, 1 for MoviesFragment, and 2 for
        // anything else.
        int tab = this.fragment instanceof LiveFragment ? 0 : this.fragment instanceof MoviesFragment ? 1 : 2;
        if (this.result == null) load(tab);
        else show(tab);
    }

    private void load(int tab) {
        Handler main = new Handler(Looper.getMainLooper());
        String user, pass;
        if (tab == 0) { user = ((LiveFragment) fragment).username; pass = ((LiveFragment) fragment).password; }
        else if (tab == 1) { user = ((MoviesFragment) fragment).username; pass = ((MoviesFragment) fragment).password; }
        else { user = ((SeriesFragment) fragment).username; pass = ((SeriesFragment) fragment).password; }
        String kind = tab == 0 ? "live" : tab == 1 ? "vod" : "series";
        // Categories use get_<kind>_categories. Streams use get_<kind>_streams, except Series,
        // which uses get_series. For example, Movies in mode 2 asks for get_vod_streams.
        String action = mode == 1 ? "get_" + kind + "_categories" : tab == 2 ? "get_series" : "get_" + kind + "_streams";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://iptv-portal.example:8080/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass) + "&action=" + action).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) body.append(line);
            }
            JSONArray array = new JSONArray(body.toString());
            ArrayList list = new ArrayList();
            // The category list starts with an entry that has an empty id and holds the tab's
            // title. In show, this entry only gets a row from streams whose category_id is missing
            // or empty.
            if (mode == 1) list.add(new TextItem("", tab == 0 ? "البث المباشر \ud83d\udce1" : tab == 1 ? "جميع الأفلام ✨" : "جميع المسلسلات ✨"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (mode == 1) list.add(new TextItem(o.optString("category_id"), o.optString("category_name")));
                else if (tab == 0) list.add(new LiveChannel(o.optString("stream_id"), o.optString("name"), o.optString("stream_icon"), o.optString("category_id")));
                else list.add(new MediaItem(o.optString(tab == 1 ? "stream_id" : "series_id"), o.optString("name"), o.optString(tab == 1 ? "stream_icon" : "cover"), o.optString("category_id")));
            }
            this.result = list;
            main.post(this);
        } catch (Exception e) {
            // Any failure, from the network to JSON parsing, is reported through the tab's failure
            // runnable on the main thread.
            main.post(tab == 0 ? new LiveFailure(fragment, 0) : tab == 1 ? new VodFailure((MoviesFragment) fragment, 0) : new SeriesFailure((SeriesFragment) fragment, 0));
        }
    }

    private void show(int tab) {
        ArrayList categories = tab == 0 ? LiveFragment.categories : tab == 1 ? MoviesFragment.categories : SeriesFragment.categories;
        ArrayList streams = tab == 0 ? LiveFragment.streams : tab == 1 ? MoviesFragment.streams : SeriesFragment.streams;
        ArrayList rows = tab == 0 ? LiveFragment.categoryRows : tab == 1 ? MoviesFragment.categoryRows : SeriesFragment.categoryRows;
        if (mode == 1) {
            categories.clear();
            categories.addAll(result);
        } else if (tab == 0) new ItemsUpdateTask((LiveFragment) fragment, result, 0).run();
        else if (tab == 1) new ListRefresher((MoviesFragment) fragment, result, 0).run();
        else new ListUpdater((SeriesFragment) fragment, result, 0).run();
        // Rows wait until both lists are non-empty, so the first task to finish returns here.
        if (((androidx.fragment.app.Fragment) fragment).getContext() == null || categories.isEmpty() || streams.isEmpty()) return;
        HashMap<String, ArrayList> byCategory = new HashMap<>();
        for (Object s : streams) {
            String id = s instanceof LiveChannel ? ((LiveChannel) s).categoryId : ((MediaItem) s).categoryId;
            byCategory.computeIfAbsent(id, k -> new ArrayList()).add(s);
        }
        rows.clear();
        // Rows follow the category order and skip categories with no streams. Categories A and B
        // with streams in A, A and C give one row, A, with two items; the stream in C gets no row.
        for (Object c : categories) {
            ArrayList items = byCategory.get(((TextItem) c).id);
            if (items != null) rows.add(new CategoryItem(((TextItem) c).name, items));
        }
        if (tab == 0) { ((LiveFragment) fragment).progressBar.setVisibility(View.GONE); ((LiveFragment) fragment).mainAdapter.notifyDataSetChanged(); }
        else if (tab == 1) { ((MoviesFragment) fragment).loadingBar.setVisibility(View.GONE); ((MoviesFragment) fragment).moviesAdapter.notifyDataSetChanged(); }
        else { ((SeriesFragment) fragment).loadingBar.setVisibility(View.GONE); ((SeriesFragment) fragment).adapter.notifyDataSetChanged(); }
    }
}
