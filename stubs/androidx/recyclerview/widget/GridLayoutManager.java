// Stand-in for androidx GridLayoutManager: items in rows of a fixed number of columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager() {
        spanCount = 3;
    }
}
