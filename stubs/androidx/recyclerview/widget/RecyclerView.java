// Stand-in for androidx RecyclerView: creates and binds one holder per item of its adapter and lays the
// items out in a line or a grid, as its layout manager says; rebinds when the adapter's data change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private BaseRecyclerAdapter adapter;
    private LayoutManager layoutManager = new LayoutManager() { };
    private final ArrayList<i1.y0_2> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        rebind();
    }

    public void setAdapter(BaseRecyclerAdapter newAdapter) {
        if (adapter != null) adapter.a.lists.remove(this);
        adapter = newAdapter;
        if (adapter != null) adapter.a.lists.add(this);
        rebind();
    }

    /** Performance hints of the real list; every item is laid out here, so they change nothing. */
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setItemViewCacheSize(int size) {
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    /** The adapter position of a holder shown here, or -1. */
    public int G(i1.y0_2 holder) {
        return holders.indexOf(holder);
    }

    /** Makes and binds the holders again for the adapter's current items. */
    public void rebind() {
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        int span = layoutManager.spanCount;
        setOrientation(span > 1 ? VERTICAL : layoutManager.orientation);
        LinearLayout row = this;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (span > 1 && position % span == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            i1.y0_2 holder = adapter.onCreateViewHolder(row);
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).bindingAdapter = adapter;
                ((BaseViewHolder) holder).ownerRecyclerView = this;
            }
            holders.add(holder);
            adapter.bind(holder, position);
            if (span > 1) {
                row.addView(holder.a, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                row.addView(holder.a);
            }
        }
    }

    /** Stand-in for RecyclerView.LayoutManager: the direction and the number of columns. */
    public abstract static class LayoutManager {
        public int orientation = VERTICAL;
        public int spanCount = 1;
    }
}
