/*
 * Handles two buttons on the Live tab. Mode 0 opens a category sheet as a dialog, unless one is
 * already on screen. Any other mode rebuilds the favourites list from saved preferences and shows
 * it in a three-column grid through the tab's search adapter.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.nextv.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class LiveMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveFragment owner;

    public LiveMenuClickListener(LiveFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                LiveFragment f = this.owner;
                // A new dialog is built on each click unless the stored one is still showing, in
                // which case the click does nothing.
                if (f.loadingDialog == null || !f.loadingDialog.isShowing()) {
                    f.loadingDialog = new Dialog(f.requireContext());
                    f.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View sheetView = LayoutInflater.from(f.getContext()).inflate(R.layout.layout_category_sheet, null);
                    RecyclerView drawerRecycler = (RecyclerView) sheetView.findViewById(R.id.drawerRecycler);
                    drawerRecycler.setLayoutManager(new LinearLayoutManager(drawerRecycler.getContext()));
                    // The sheet lists LiveFragment.categories, the same static list that LoadTask
                    // fills, with a click handler made from the fragment and mode 4.
                    drawerRecycler.setAdapter(new MediaAdapter(LiveFragment.categories, new b5.Action(f, 4)));
                    f.loadingDialog.setContentView(sheetView);
                    Window window = f.loadingDialog.getWindow();
                    if (window != null) {
                        DisplayMetrics metrics = f.getResources().getDisplayMetrics();
                        // Sized to 85% of the screen's width and 80% of its height; a 1920x1080
                        // screen gives 1632x864.
                        window.setLayout((int) (metrics.widthPixels * 0.85d), (int) (metrics.heightPixels * 0.8d));
                        // A transparent window background lets only the sheet layout's own shape
                        // show.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    f.loadingDialog.show();
                    return;
                }
                return;
            default:
                LiveFragment fragment = this.owner;
                ArrayList favChannels = fragment.searchResults;
                // Skips when the view is gone or the fragment is detached, because both the
                // preferences and the views need a context.
                if (fragment.destroyed || fragment.getContext() == null) return;
                Map<String, ?> favs = fragment.requireContext().getSharedPreferences("Favorites_live", Context.MODE_PRIVATE).getAll();
                // With no favourites, only a toast is shown and the current list is left as it is.
                if (favs.isEmpty()) {
                    Toast.makeText(fragment.getContext(), "لا توجد قنوات في المفضلة 💔", Toast.LENGTH_SHORT).show();
                    return;
                }
                // searchResults is reused, so the favourites replace any search results that
                // searchAdapter was showing.
                favChannels.clear();
                for (Map.Entry<String, ?> entry : favs.entrySet()) {
                    try {
                        // Each saved value is a JSON object. Entries that don't parse are skipped,
                        // and the order follows the map's iteration order.
                        JSONObject json = new JSONObject(entry.getValue().toString());
                        favChannels.add(new LiveChannel(json.optString("id"), json.optString("name"), json.optString("icon"), json.optString("category")));
                    } catch (Exception e) {
                    }
                }
                fragment.titleView.setText("قائمة المفضلة ❤️");
                fragment.moviesList.setLayoutManager(new GridLayoutManager(fragment.moviesList.getContext(), 3));
                fragment.moviesList.setAdapter(fragment.searchAdapter);
                fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
