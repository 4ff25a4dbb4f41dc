// Stand-in for androidx RecyclerView: creates and binds one holder per item of its adapter and lays the
// items out in a line or a grid, as its layout manager says; rebinds when the adapter's data change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager = new LayoutManager() { };
    private final ArrayList<ViewHolder> holders = new ArrayList<>();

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

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.lists.remove(this);
        adapter = newAdapter;
        if (adapter != null) adapter.lists.add(this);
        rebind();
    }

    /** Performance hints of the real list; every item is laid out here, so they change nothing. */
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setItemViewCacheSize(int size) {
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The adapter position of a holder shown here, or -1. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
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
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            holder.bindingAdapter = adapter;
            holder.ownerRecyclerView = this;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            if (span > 1) {
                row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                row.addView(holder.itemView);
            }
        }
    }

    /** Stand-in for RecyclerView.LayoutManager: the direction and the number of columns. */
    public abstract static class LayoutManager {
        public int orientation = VERTICAL;
        public int spanCount = 1;
    }

    /** Stand-in for RecyclerView.Adapter: the items a list creates, binds and shows. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** The lists showing this adapter, told of every change. */
        final ArrayList<RecyclerView> lists = new ArrayList<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            for (RecyclerView list : new ArrayList<>(lists)) list.rebind();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** Stand-in for RecyclerView.ViewHolder: one row's view, with the adapter and list it is bound in. */
    public abstract static class ViewHolder {
        public final View itemView;
        public Adapter bindingAdapter;
        public RecyclerView ownerRecyclerView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
