// Stand-in for androidx GridLayoutManager: items in rows of a fixed number of columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
