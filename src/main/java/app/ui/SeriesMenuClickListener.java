/*
 * Handles two buttons on the series screen, chosen by `mode`. Mode 0 opens a dialog that lists
 * `SeriesFragment.categories`. Any other mode loads saved favourites from preferences into the
 * fragment's `favoriteItems` and shows them in a three-column grid. Both paths read and write
 * fields owned by the `SeriesFragment`: its dialog, list, title, recycler and favourites adapter.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public final class SeriesMenuClickListener implements View.OnClickListener {
    public final int mode; // 0: قائمة التصنيفات، غير ذلك: قائمة المفضلة
    public final SeriesFragment fragment;

    public SeriesMenuClickListener(SeriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SeriesFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // A new dialog is built only when none exists or the last one is no longer
                // showing, so repeated clicks do not stack dialogs on top of each other.
                if (fragment.categoryDialog == null || !fragment.categoryDialog.isShowing()) {
                    fragment.categoryDialog = new Dialog(fragment.requireContext());
                    fragment.categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The sheet is inflated without a parent because the dialog becomes its
                    // container through `setContentView`.
                    View sheetView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_category_sheet, null);
                    RecyclerView drawerRecycler = sheetView.findViewById(R.id.drawerRecycler);
                    drawerRecycler.setLayoutManager(new LinearLayoutManager(drawerRecycler.getContext()));
                    drawerRecycler.setAdapter(new MediaAdapter(SeriesFragment.categories, new b5.Action(fragment, 7)));

                    fragment.categoryDialog.setContentView(sheetView);
                    Window window = fragment.categoryDialog.getWindow();
                    if (window != null) {
                        // The dialog size is a fraction of the screen: on a 1920×1080 display it
                        // is 1632 px wide (85%) and 864 px tall (80%).
                        window.setLayout(
                            (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.85), 
                            (int) (fragment.getResources().getDisplayMetrics().heightPixels * 0.8)
                        );
                        // Colour 0 is fully transparent, so the sheet layout's own background
                        // shows instead of the default dialog frame.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    fragment.categoryDialog.show();
                }
                break;
            }
            default: {
                ArrayList favoriteItems = fragment.favoriteItems;
                // The click is ignored while the fragment is paused or when getContext() returns null.
                if (!fragment.paused && fragment.getContext() != null) {
                    // Every entry in the "Favorites_series" preferences file is read, and each
                    // value is expected to be a JSON object string.
                    Map<String, ?> favorites = fragment.requireContext().getSharedPreferences("Favorites_series", Context.MODE_PRIVATE).getAll();
                    // With no favourites the user only gets a message; the list, title and grid
                    // keep their current contents.
                    if (favorites.isEmpty()) {
                        Toast.makeText(fragment.getContext(), "لا توجد مسلسلات في المفضلة 💔", Toast.LENGTH_SHORT).show();
                    } else {
                        // The list is emptied before it is refilled so that opening favourites
                        // again does not add duplicates.
                        favoriteItems.clear();
                        for (Map.Entry<String, ?> entry : favorites.entrySet()) {
                            try {
                                // `optString` gives an empty string for a missing key, so a
                                // partial object still adds an item; text that is not valid JSON
                                // throws and that entry is skipped.
                                JSONObject object = new JSONObject(entry.getValue().toString());
                                favoriteItems.add(new MediaItem(
                                    object.optString("id"),
                                    object.optString("name"),
                                    object.optString("icon"),
                                    object.optString("category")
                                ));
                            } catch (Exception e) {
                                // تجاهل العناصر غير الصالحة
                            }
                        }
                        fragment.mainTitle.setText("قائمة المفضلة ❤️");
                        // The grid layout and adapter are replaced on each click because the same
                        // recycler is used for other listings.
                        fragment.moviesRecycler.setLayoutManager(new GridLayoutManager(fragment.moviesRecycler.getContext(), 3));
                        fragment.moviesRecycler.setAdapter(fragment.favoritesAdapter);
                        // The adapter is notified only after the list has been fully rebuilt.
                        fragment.favoritesAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}
