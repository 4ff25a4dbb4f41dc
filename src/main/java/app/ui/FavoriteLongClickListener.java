/*
 * Long-pressing a media card toggles it in a per-type favorites store, the SharedPreferences file
 * "Favorites_" plus the type, keyed by item id. An existing key is removed; otherwise a JSON
 * object with id, name, icon and an empty category is saved as that key's string value. A short
 * toast reports either outcome, and the long press is always reported as handled.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.obrirex.nextv.TvMainActivity;

import org.json.JSONObject;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final MediaAdapter adapter;
    public final String type;
    public final String itemId;
    public final String name;
    public final String icon;

    public FavoriteLongClickListener(MediaAdapter mediaAdapter, String type, String itemId, String name, String icon) {
        this.adapter = mediaAdapter;
        this.type = type;
        this.itemId = itemId;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public boolean onLongClick(View view) {
        String name = this.name;
        String icon = this.icon;
        // The adapter's host must be a TvMainActivity here; it supplies the Context for both the
        // preferences and the toasts.
        Context context = (TvMainActivity) this.adapter.host;
        SharedPreferences prefs = context.getSharedPreferences("Favorites_" + this.type, 0);
        String itemId = this.itemId;
        if (prefs.contains(itemId)) {
            prefs.edit().remove(itemId).apply();
            Toast.makeText(context, "تمت الإزالة من المفضلة", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject favorite = new JSONObject();
                favorite.put("id", itemId);
                favorite.put("name", name);
                favorite.put("icon", icon);
                favorite.put("category", "");
                prefs.edit().putString(itemId, favorite.toString()).apply();
                Toast.makeText(context, "تم الحفظ ⭐", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
        return true;
    }
}
