/*
 * Handles two buttons of the movies tab, chosen by mode: mode 0 opens a dialog listing
 * MoviesFragment.categories, and any other mode loads the saved movie favorites into the
 * fragment's search results and shows them in the main grid. Both branches read and write the
 * owner fragment's fields at click time (dialog, searchResults, searchAdapter, titleText,
 * moviesRecycler), so the fragment must have set up those views and lists before a click arrives.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b5.Action;

import com.obrirex.nextv.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class MoviesMenuClickListener implements View.OnClickListener {
    /**
     * mode selects the branch in onClick; owner is the fragment whose dialog, lists and views both
     * branches change.
     */
    public final int mode; public final MoviesFragment owner;
    public MoviesMenuClickListener(MoviesFragment owner, int mode) { this.mode=mode; this.owner=owner; }

    @Override public final void onClick(View v) {
        switch (mode) {
            case 0:
                // category picker dialog
                MoviesFragment owner = this.owner;
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps never stack dialogs.
                if (owner.dialog == null || !owner.dialog.isShowing()) {
                    owner.dialog = new Dialog(owner.requireContext()); owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); View layout = LayoutInflater.from(owner.getContext()).inflate(R.layout.layout_category_sheet, null);
                    RecyclerView recView = layout.findViewById(R.id.drawerRecycler); recView.setLayoutManager(new LinearLayoutManager(recView.getContext()));
                    // Category taps are routed through an Action with mode 5, the movies case of
                    // the category handler.
                    recView.setAdapter(new MediaAdapter(MoviesFragment.categories, new Action(owner, 5)));
                    owner.dialog.setContentView(layout); Window window = owner.dialog.getWindow();
                    // Sized to 85% by 80% of the display, so a 1080x1920 screen gives 918 x 1536
                    // pixels; the transparent background lets the sheet layout draw its own.
                    if (window != null) { window.setLayout((int)(owner.getResources().getDisplayMetrics().widthPixels * 0.85), (int)(owner.getResources().getDisplayMetrics().heightPixels * 0.8)); window.setBackgroundDrawable(new ColorDrawable(0)); }
                    owner.dialog.show();
                }
                break;
            default:
                // show the saved favorite movies
                MoviesFragment owner2 = this.owner;
                // searchResults is the same list SearchWatcher mode 1 fills, so favorites replace
                // any search hits and a later search replaces the favorites.
                ArrayList<MediaItem> list = owner2.searchResults;
                if (!owner2.paused && owner2.getContext() != null) {
                    SharedPreferences favPrefs = owner2.requireContext().getSharedPreferences("Favorites_movie", Context.MODE_PRIVATE); Map<String, ?> allEntries = favPrefs.getAll();
                    // With no saved favorites only a toast appears and the grid keeps what it
                    // showed.
                    if(allEntries.isEmpty()) Toast.makeText(owner2.getContext(), "لا توجد أفلام في المفضلة 💔", Toast.LENGTH_SHORT).show();
                    else {
                        // Cleared first so repeated clicks don't duplicate entries; a value that
                        // fails to parse is skipped alone, and missing keys become empty strings
                        // through optString.
                        list.clear(); for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                            try { JSONObject obj = new JSONObject(entry.getValue().toString()); list.add(new MediaItem(obj.optString("id"), obj.optString("name"), obj.optString("icon"), obj.optString("category"))); } catch (Exception ignored) {}
                        }
                        // The grid keeps the search adapter and three-column layout until another
                        // handler swaps them back.
                        owner2.titleText.setText("قائمة المفضلة ❤️"); owner2.moviesRecycler.setLayoutManager(new GridLayoutManager(owner2.moviesRecycler.getContext(), 3)); owner2.moviesRecycler.setAdapter(owner2.searchAdapter); owner2.searchAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
